package com.solletix.core.library.extensibility.ui;

import android.transition.TransitionManager;
import android.view.View;

import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.viewmodels.cart.CartTotalsLineDefinition;
import com.solletix.core.viewmodels.cart.CartTotalsLineViewModel;
import com.solletix.core.viewmodels.cart.CartTotalsViewModel;
import com.solletix.core.views.CartTotalsLineView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Builds cart totals line views and places each in a StackViewManager unit named by the line
 * identifier. The identifier also selects the theme style.
 */
public class CartTotalsLinesManager {


    private final CompositeDisposable subs;

    private final StackViewManager stackViewManager;
    private final CartTotalsViewModel cartTotalsViewModel;
    private final boolean isPrimary;

    public CartTotalsLinesManager(final CartTotalsViewModel cartTotalsViewModel,
                                  final StackViewManager stackViewManager,
                                  final boolean isPrimary) {
        this.cartTotalsViewModel = cartTotalsViewModel;
        this.stackViewManager = stackViewManager;
        this.isPrimary = isPrimary;
        subs = new CompositeDisposable();
    }

    /**
     * The owner must dispose these. removeLine does not dispose a removed line's binding; it stays
     * in subs until subs is cleared or disposed.
     */
    public CompositeDisposable getSubs() {
        return subs;
    }

    public void addLine(final String uniqueIdentifierForLine,
                        final CartTotalsLineDefinition line) {
        // The unit is created and styled inside addStyledUnit before the view is added to it.
        View view = addStyledUnit(uniqueIdentifierForLine, line);
        stackViewManager.addViewToUnit(view, uniqueIdentifierForLine);
    }

    public void addLine(final String uniqueIdentifierForLine,
                        final int position,
                        final CartTotalsLineDefinition line) {
        View view = addStyledUnit(uniqueIdentifierForLine, position, line);
        stackViewManager.addViewToUnit(view, uniqueIdentifierForLine, position);
    }

    public void addLineAsFirstLine(final String uniqueIdentifierForLine,
                                   final CartTotalsLineDefinition line) {
        View view = addStyledUnitAsFirstUnit(uniqueIdentifierForLine, line);
        stackViewManager.addViewAsFirstViewToUnit(view, uniqueIdentifierForLine);
    }

    public void removeLine(final String uniqueIdentifierForLine) {
        stackViewManager.removeUnit(uniqueIdentifierForLine);
    }

    public int getSortHintForLine(final String uniqueIdentifierForLine) {
        return stackViewManager.getSortHintForUnit(uniqueIdentifierForLine);
    }

    private View getViewForDefinition(CartTotalsLineDefinition line) {
        CartTotalsLineViewModel vm = cartTotalsViewModel.createLineViewModelForDefinition(line);
        // The stack view's context is used, and isPrimary is passed to every line view this
        // manager creates.
        CartTotalsLineView cartTotalsLineView = new CartTotalsLineView(stackViewManager.stackView.getContext(), isPrimary);
        // The binding lives as long as subs, not as long as the line.
        Disposable subscription = cartTotalsLineView.bindViewModel(vm);
        subs.add(subscription);
        return cartTotalsLineView;
    }

    /**
     * styleUnit looks the unit up by identifier, so it must run after addUnit.
     */
    private View addStyledUnit(final String uniqueIdentifierForLine,
                               final CartTotalsLineDefinition line) {
        View view = getViewForDefinition(line);
        stackViewManager.addUnit(uniqueIdentifierForLine);
        styleUnit(uniqueIdentifierForLine);
        return view;
    }

    private View addStyledUnit(final String uniqueIdentifierForLine,
                               final int position,
                               final CartTotalsLineDefinition line) {
        View view = getViewForDefinition(line);
        stackViewManager.addUnit(uniqueIdentifierForLine, position);
        styleUnit(uniqueIdentifierForLine);
        return view;
    }

    private View addStyledUnitAsFirstUnit(final String uniqueIdentifierForLine,
                                          final CartTotalsLineDefinition line) {
        View view = getViewForDefinition(line);
        stackViewManager.addUnitAsFirstUnit(uniqueIdentifierForLine);
        styleUnit(uniqueIdentifierForLine);
        return view;
    }

    private void styleUnit(String uniqueIdentifierForLine) {
        // Line units get zero margins; spacing comes from the style.
        stackViewManager.setUnitMarginDp(uniqueIdentifierForLine, 0, 0);
        ThemingUtils.style(stackViewManager.getView(uniqueIdentifierForLine))
                .c(ThemingUtils.cartTotalsStyleNameforLine(uniqueIdentifierForLine));
    }

    /**
     * Call before adding or removing lines so the next layout change in the stack view is
     * animated.
     */
    public void beginDelayedTransition() {
        TransitionManager.beginDelayedTransition(stackViewManager.stackView);
    }

    public View getStackView() {
        return stackViewManager.stackView;
    }
}

/*
 * Adds, removes and styles cart-total lines inside a stack of units. Each line gets a view bound
 * to a line view model taken from the cart totals view model. Units and views are keyed by a line
 * id that also selects the style. Every binding is tracked both in a shared disposable set, which
 * the owner disposes, and per line id, so that removing a line can dispose just its binding.
 * Adding a line creates and binds the view, adds and styles the unit, then puts the view into the
 * unit.
 */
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

import java.util.HashMap;
import java.util.Map;

public class CartTotalsLinesManager {


    private final CompositeDisposable subs;
    /**
     * Maps each line id to its current binding. Adding again under the same id replaces the entry,
     * so removeLine then removes only the newest binding from subs.
     */
    private final Map<String, Disposable> lineSubs = new HashMap<>();

    private final StackViewManager stackViewManager;
    private final CartTotalsViewModel cartTotalsViewModel;
    /**
     * Passed to every line view this manager creates.
     */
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
     * The owner must dispose these. removeLine disposes a removed line's binding and takes it
     * out of subs.
     */
    public CompositeDisposable getSubs() {
        return subs;
    }

    public void addLine(final String uniqueIdentifierForLine,
                        final CartTotalsLineDefinition line) {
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
        // Removing the binding from subs disposes it before the unit is removed. An id with no
        // binding skips straight to removing the unit.
        Disposable lineSub = lineSubs.remove(uniqueIdentifierForLine);
        if (lineSub != null) {
            subs.remove(lineSub);
        }
        stackViewManager.removeUnit(uniqueIdentifierForLine);
    }

    /**
     * The sort hint is read from the stack view manager's unit for this id.
     */
    public int getSortHintForLine(final String uniqueIdentifierForLine) {
        return stackViewManager.getSortHintForUnit(uniqueIdentifierForLine);
    }

    private View getViewForDefinition(final String uniqueIdentifierForLine, CartTotalsLineDefinition line) {
        CartTotalsLineViewModel vm = cartTotalsViewModel.createLineViewModelForDefinition(line);
        // Line views take their context from the stack view they will be placed in.
        CartTotalsLineView cartTotalsLineView = new CartTotalsLineView(stackViewManager.stackView.getContext(), isPrimary);
        // The binding lives until the line is removed or subs is cleared.
        Disposable subscription = cartTotalsLineView.bindViewModel(vm);
        subs.add(subscription);
        lineSubs.put(uniqueIdentifierForLine, subscription);
        return cartTotalsLineView;
    }

    private View addStyledUnit(final String uniqueIdentifierForLine,
                               final CartTotalsLineDefinition line) {
        // The view is created and bound before its unit exists. The caller adds the view to the
        // unit only after styling.
        View view = getViewForDefinition(uniqueIdentifierForLine, line);
        stackViewManager.addUnit(uniqueIdentifierForLine);
        styleUnit(uniqueIdentifierForLine);
        return view;
    }

    private View addStyledUnit(final String uniqueIdentifierForLine,
                               final int position,
                               final CartTotalsLineDefinition line) {
        View view = getViewForDefinition(uniqueIdentifierForLine, line);
        stackViewManager.addUnit(uniqueIdentifierForLine, position);
        styleUnit(uniqueIdentifierForLine);
        return view;
    }

    private View addStyledUnitAsFirstUnit(final String uniqueIdentifierForLine,
                                          final CartTotalsLineDefinition line) {
        View view = getViewForDefinition(uniqueIdentifierForLine, line);
        stackViewManager.addUnitAsFirstUnit(uniqueIdentifierForLine);
        styleUnit(uniqueIdentifierForLine);
        return view;
    }

    private void styleUnit(String uniqueIdentifierForLine) {
        // Clears both unit margins before styling.
        stackViewManager.setUnitMarginDp(uniqueIdentifierForLine, 0, 0);
        // Styling looks up the unit's view by id, so the unit must already be added. The style
        // name is derived from the same id, so lines with different ids can get different styles.
        ThemingUtils.style(stackViewManager.getView(uniqueIdentifierForLine))
                .c(ThemingUtils.cartTotalsStyleNameforLine(uniqueIdentifierForLine));
    }

    public void beginDelayedTransition() {
        // Animates the layout changes made to the stack view after this call, so call it before
        // adding or removing lines.
        TransitionManager.beginDelayedTransition(stackViewManager.stackView);
    }

    public View getStackView() {
        return stackViewManager.stackView;
    }
}

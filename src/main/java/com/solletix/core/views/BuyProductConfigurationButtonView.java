/*
 * bindViewModel sets the title, then subscribes to the value, the availability and the clicks. It
 * returns one composite subscription whose unsubscribe ends all three. The filled flag feeds
 * onCreateDrawableState, so state-list drawables see state_filled. Availability is applied as a
 * theming style class instead.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jakewharton.rxbinding.view.RxView;
import com.solletix.core.R;
import com.solletix.core.SolletixApplication;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.ui.Button;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOption;
import com.solletix.core.viewmodels.detail.BuyProductConfigurationButtonViewModel;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Button on the product detail for one configurable item: it shows the selected value, or the
 * item's title while nothing is selected, and is in the app's filled state once a value is
 * selected. An unavailable selection is styled as sold out. A tap opens the item's choices.
 */
public class BuyProductConfigurationButtonView extends Button {

    private static final int[] FILLED_STATE_SET = {R.attr.state_filled};

    @Inject
    ThemingEngine themingEngine;

    private boolean filled;

    public BuyProductConfigurationButtonView(Context context) {
        this(context, null);
    }

    public BuyProductConfigurationButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyProductConfigurationButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injection comes first so that themingEngine is set before any binding uses it.
        SolletixApplication.getComponent().inject(this);
        ThemingUtils.style(this).c(R.string.buy_product_configuration_button);
        setMaxLines(1);
    }

    public Subscription bindViewModel(BuyProductConfigurationButtonViewModel viewModel) {
        String title = viewModel.getTitle();
        setText(title);
        CompositeSubscription subscriptions = new CompositeSubscription();
        subscriptions.add(viewModel.getValueString().subscribe(value -> {
            // A null value means nothing is selected, so the title returns and the filled state is
            // cleared.
            setText(value != null ? value : title);
            setFilled(value != null);
        }));
        subscriptions.add(viewModel.getState().subscribe(state -> {
            String soldOut = getResources().getString(R.string.theme_identifier_state_product_configurable_item_view_sold_out);
            if (state.getState() == ConfigurableItemOption.State.AVAILABLE) {
                ThemingUtils.removeStyleClass(this, soldOut);
            } else {
                ThemingUtils.addStyleClass(this, soldOut);
            }
            // Re-themes after every state update so that adding or removing the sold out class
            // shows on screen.
            ThemingUtils.themeIfNeeded(themingEngine, this);
        }));
        // The view model consumes the click stream and decides what a tap opens; its subscription
        // joins the others.
        subscriptions.add(viewModel.bindClicks(RxView.clicks(this)));
        return subscriptions;
    }

    private void setFilled(boolean filled) {
        // Only a real change refreshes the drawable state, so repeated equal values cost nothing.
        if (this.filled != filled) {
            this.filled = filled;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so the filled state can be merged into the array without
        // overflowing it.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return filled ? mergeDrawableStates(state, FILLED_STATE_SET) : state;
    }
}

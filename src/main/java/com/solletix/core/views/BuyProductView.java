/*
 * Displays a buy button and a row of configuration buttons, all driven by a BuyProductViewModel.
 * Subviews are looked up in onFinishInflate, so the inflated layout must contain the buy button,
 * its text view and the configuration layout before bindViewModel is called. bindViewModel
 * subscribes to the view model's button state, click handling, collection changes, configuration
 * visibility and add-to-cart events. It rebuilds the configuration buttons whenever the collection
 * changes. All of this is bundled into one returned Subscription, so unsubscribing it tears
 * everything down.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solletix.core.R;
import com.solletix.core.library.util.AccessibilityHelper;
import com.solletix.core.ui.IconButton;
import com.solletix.core.viewmodels.detail.BuyProductConfigurationButtonViewModel;
import com.solletix.core.viewmodels.detail.BuyProductViewModel;
import com.jakewharton.rxbinding.view.RxView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class BuyProductView extends LinearLayout {

    /**
     * Holds the subscriptions of the configuration buttons currently shown; it is cleared and
     * refilled on each rebuild, so removed buttons stop listening.
     */
    private CompositeSubscription configurationSubs;
    LayoutInflater inflater;
    private BuyProductViewModel viewModel;
    private LinearLayout configurationLayout;
    private IconButton buyButton;
    private int configurationLayoutHeight;

    public BuyProductView(Context context) {
        this(context, null);
    }

    public BuyProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BuyProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Cached once because updateConfigurations inflates a new button for every configuration
        // on each rebuild.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindSubviews();
    }

    private void bindSubviews() {
        configurationLayout = findViewById(R.id.buy_configuration_layout);
        buyButton = findViewById(R.id.buy_button);
        buyButton.setTextViewId(R.id.buy_button_text);
        configurationLayoutHeight = configurationLayout.getLayoutParams().height;
    }

    public Subscription bindViewModel(BuyProductViewModel buyProductViewModel) {
        viewModel = buyProductViewModel;
        // Three separate subscriptions to getBuyButtonState each pick out one field (text, icon,
        // enabled), so each state emission updates the button in three independent steps.
        Subscription buttonSub = buyProductViewModel.getBuyButtonState()
                .map(buyButtonStateViewModel -> buyButtonStateViewModel.text)
                .subscribe(buttonText -> {
                    // Cancels any view animation still running on the button before its text is
                    // replaced.
                    buyButton.clearAnimation();
                    buyButton.setText(buttonText);
                    // Moves accessibility focus to the button so the new label is read out on
                    // every text change.
                    AccessibilityHelper.Companion.focusAndReadOutView(buyButton);
                });
        Subscription buttonIconSub = buyProductViewModel.getBuyButtonState()
                .map(buyButtonStateViewModel -> buyButtonStateViewModel.icon)
                .subscribe(buttonIcon -> {
                    buyButton.clearAnimation();
                    buyButton.setIcon(buttonIcon);
        });
        Subscription enabledSub = buyProductViewModel.getBuyButtonState()
                .map(buyButtonStateViewModel -> buyButtonStateViewModel.enabled)
                .doOnNext(buyButton::setEnabled)
                .subscribe();
        // The view model receives the raw click stream and returns the subscription that handles
        // it.
        Subscription buySub = buyProductViewModel.bind(RxView.clicks(buyButton));
        Subscription configurationsSub = buyProductViewModel.collectionChanges()
                .subscribe(configurationCollectionEvent -> updateConfigurations());
        Subscription configurationButtonsVisibilitySub = buyProductViewModel.getConfigurationButtonsVisibility().subscribe(this::updateConfigurationVisibility);
        // A fresh composite for this binding; the previous binding's composite belongs to the
        // Subscription returned earlier. It must exist before updateConfigurations adds per-button
        // subscriptions to it.
        configurationSubs = new CompositeSubscription();
        Subscription addToCartAnimationSub = buyProductViewModel.productAddedToCart()
                .subscribe(configurationButtonViewModel -> {
                    addToCartAnimation();
                });
        // Builds buttons for the current contents right away instead of waiting for a
        // collection-change event.
        updateConfigurations();
        // Unsubscribing the combined result also unsubscribes configurationSubs, and with it every
        // configuration button's binding.
        return Subscriptions.from(
                buttonSub,
                buttonIconSub,
                enabledSub,
                configurationsSub,
                configurationButtonsVisibilitySub,
                configurationSubs,
                buySub,
                addToCartAnimationSub
        );
    }

    /**
     * Rebuilds from scratch: it drops old subscriptions and views, then inflates one button for
     * each index from 0 to count-1. With a count of 3, three buttons bound to getObject(0..2) are
     * added in index order. With a count of 0, the layout is left empty. It needs viewModel and
     * configurationSubs to have been set by bindViewModel.
     */
    private void updateConfigurations() {
        int count = viewModel.getObjectCount();
        configurationSubs.clear();
        configurationLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            BuyProductConfigurationButtonViewModel child = viewModel.getObject(i);
            // The cast requires the configuration_button layout's root to be a
            // BuyProductConfigurationButtonView. Passing false for attachToRoot means addView
            // below adds it exactly once.
            BuyProductConfigurationButtonView view = (BuyProductConfigurationButtonView) inflater.inflate(R.layout.configuration_button, configurationLayout, false);
            Subscription sub = view.bindViewModel(child);
            configurationSubs.add(sub);
            configurationLayout.addView(view);
        }
    }

    /**
     * The null check makes a call before any view model is bound do nothing;
     * notificationConfirmationAnimation uses the same guard.
     */
    public void addToCartAnimation() {
        if (viewModel != null) {
            buyButton.addAnimatedConfirmation(viewModel.getAddedToCartMessage());
        }
    }

    public void notificationConfirmationAnimation() {
        if (viewModel != null) {
            buyButton.addAnimatedConfirmation(viewModel.getNotificationConfirmationMessage());
        }
    }

    public void updateConfigurationVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden configuration row takes up no space.
        configurationLayout.setVisibility(visible ? VISIBLE : GONE);
    }
}

/*
 * Stacks the cart's pricing breakdown above its grand total, with a hidden divider between the
 * two. bindViewModel creates one CartTotalsLinesManager for each section, each over a vertical
 * StackViewManager. It registers the built-in line definitions through setupLines, shares the view
 * model's update stream, and only then loads extensions. Extensions receive this view as a
 * CartTotalsExtensionPoint and can reach both managers, the resources and the store configuration.
 * The managers and the updates stream stay null until bindViewModel runs, so the getters and
 * beginDelayedTransition depend on that call coming first.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.extensions.CartTotalsExtension;
import com.solletix.core.extensions.CartTotalsExtensionPoint;
import com.solletix.core.library.extensibility.ui.CartTotalsLinesManager;
import com.solletix.core.library.extensibility.ui.StackViewManager;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.models.checkout.Checkout;
import com.solletix.core.ui.DividerView;
import com.solletix.core.viewmodels.cart.CartTotalsLineDefinition;
import com.solletix.core.viewmodels.cart.CartTotalsViewModel;
import com.solletix.core.views.util.ViewUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observables.ConnectableObservable;

import javax.inject.Inject;

/**
 * A View that separates primary (aka Grand Total) and secondary (aka pricing breakdown) cart totals stack views.
 */
public class CartTotalsView extends LinearLayout implements CartTotalsExtensionPoint {

    /**
     * Package-private so the members injector in this package can assign the field directly.
     */
    @Inject
    ExtensionManager<CartTotalsExtensionPoint, CartTotalsExtension> extensionManager;

    @Inject
    Resources resources;

    @Inject
    StoreConfiguration storeConfiguration;

    private CartTotalsLinesManager primaryLinesManager;
    private CartTotalsLinesManager secondaryLinesManager;

    private Observable<Integer> updates;

    private LinearLayout secondaryLayout;
    private LinearLayout primaryLayout;

    public CartTotalsView(Context context) {
        this(context, null);
    }

    public CartTotalsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartTotalsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CartTotalsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // In edit mode, injection is skipped and the three injected fields stay null. Binding a
        // view model there would fail once setupLines reads resources.
        if (!isInEditMode()) {
            SolletixApplication.getComponent().inject(this);
        }

        setOrientation(VERTICAL);

        this.secondaryLayout = new LinearLayout(context);
        this.primaryLayout = new LinearLayout(context);
        
        primaryLayout.setClipChildren(false);
        primaryLayout.setClipToPadding(false);
        
        // The order of the addView calls sets the vertical order: the secondary lines on top, then
        // the divider, then the primary lines.
        addView(secondaryLayout);
        
        DividerView dividerView = new DividerView(context);
        ThemingUtils.style(dividerView).id(R.string.theme_identifier_id_cart_totals_lines_divider);
        // The divider starts GONE, so by default the two sections show no separator.
        dividerView.setVisibility(GONE);
        addView(dividerView);

        // 4 dp of space above and below the divider, which is 1 dp tall and as wide as the parent.
        int dividerSpacing = ViewUtils.dpToPx(4);
        ViewUtils.setMargins(dividerView, 0, dividerSpacing, 0, dividerSpacing);
        dividerView.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));

        addView(primaryLayout);
        
        setClipChildren(false);
        setClipToPadding(false);
    }
    
    @Override
    public CartTotalsLinesManager getPrimaryLinesManager() {
        return primaryLinesManager;
    }

    @Override
    public CartTotalsLinesManager getSecondaryLinesManager() {
        return secondaryLinesManager;
    }

    public Disposable bindViewModel(CartTotalsViewModel viewModel) {
        // The boolean argument is the only difference between the two managers' setup. Each one
        // owns its own stack layout.
        this.primaryLinesManager = new CartTotalsLinesManager(viewModel, new StackViewManager(this.primaryLayout, LinearLayout.VERTICAL), true);
        this.secondaryLinesManager = new CartTotalsLinesManager(viewModel, new StackViewManager(this.secondaryLayout, LinearLayout.VERTICAL), false);

        // Must run after both managers exist, because it adds lines to them.
        setupLines();
        
        CompositeDisposable disposeBag = new CompositeDisposable();
        
        // publish() shares one upstream subscription among every subscriber of updates. connect()
        // starts it right away, and adding the connection to the bag stops it on dispose. Because
        // the stream is hot, later subscribers see only emissions that come after they subscribe.
        ConnectableObservable<Integer> publishedUpdates = viewModel.getUpdates().publish();
        this.updates = publishedUpdates;
        disposeBag.add(publishedUpdates.connect());
        disposeBag.add(primaryLinesManager.getSubs());
        disposeBag.add(secondaryLinesManager.getSubs());
        
        // Runs last, so extensions find the built-in lines already registered and updates already
        // set.
        extensionManager.loadExtensions(this);
        
        return disposeBag;
    }

    private void setupLines() {
        ThemingUtils.style(primaryLinesManager.getStackView()).c(R.string.theme_identifier_modifier_cart_primary_lines);
        ThemingUtils.style(secondaryLinesManager.getStackView()).c(R.string.theme_identifier_modifier_cart_secondary_lines);
        
        // Each definition takes a title, a predicate that decides whether the line shows for a
        // totals state, and a function that picks the value to show.
        CartTotalsLineDefinition subtotal = new CartTotalsLineDefinition(
                resources.getString(R.string.cart_totals_subtotal),
                totalsState -> true,
                Checkout.CheckoutTotalsState::getSubtotal);
        secondaryLinesManager.addLine("subtotal", subtotal);

        CartTotalsLineDefinition discount = new CartTotalsLineDefinition(
                resources.getString(R.string.cart_totals_discount),
                totalsState -> totalsState.getDiscount() != null && totalsState.getDiscount() != 0.0,
                Checkout.CheckoutTotalsState::getDiscount);
        secondaryLinesManager.addLine("discount", discount);

        // Checked once per bind, so a change in these settings takes effect only on the next bind.
        if (this.storeConfiguration.isLoyaltyFeatureEnabled() && storeConfiguration.getLoyaltyConfiguration().isVouchersInCartFeatureEnabled()) {
            CartTotalsLineDefinition loyaltyDiscount = new CartTotalsLineDefinition(
                    resources.getString(R.string.cart_totals_loyalty_discount),
                    totalsState -> totalsState.getLoyaltyDiscount() != null && totalsState.getLoyaltyDiscount() != 0.0,
                    Checkout.CheckoutTotalsState::getLoyaltyDiscount);
            secondaryLinesManager.addLine("loyalty_discount", loyaltyDiscount);
        }

        CartTotalsLineDefinition shipping = new CartTotalsLineDefinition(
                resources.getString(R.string.cart_totals_shipping),
                totalsState -> true,
                totalsState -> shippingDisplayValue(totalsState.getShipping()));
        secondaryLinesManager.addLine("shipping", shipping);

        CartTotalsLineDefinition tax = new CartTotalsLineDefinition(
                resources.getString(R.string.cart_totals_tax),
                totalsState -> !totalsState.getTaxIncluded(),
                Checkout.CheckoutTotalsState::getTax);
        secondaryLinesManager.addLine("sales_tax", tax);

        CartTotalsLineDefinition grandTotal = new CartTotalsLineDefinition(
                resources.getString(R.string.cart_totals_grand_total),
                totalsState -> true,
                Checkout.CheckoutTotalsState::getGrandTotal);
        primaryLinesManager.addLine("grand_total", grandTotal);
    }
    
    /**
     * Emits each time the shared updates stream delivers 0, and nothing for other values. It
     * requires bindViewModel first, because updates is null before then.
     */
    public Observable<Object> beginDelayedTransition() {
        return updates.filter(i -> i == 0).cast(Object.class);
    }

    @Override
    public Resources getHSResources() {
        return resources;
    }

    @Override
    public StoreConfiguration getStoreConfiguration() {
        return storeConfiguration;
    }
    
    /**
     * Returns the unknown text for null and the free text for exactly 0.0. Any other amount comes
     * back as the Double itself; for example, 4.99 returns 4.99, leaving its formatting to
     * whatever consumes the line's value.
     */
    private Object shippingDisplayValue(Double shippingTotal) {
        if (shippingTotal == null) {
            return resources.getString(R.string.cart_totals_shipping_unknown);
        }
        Object shippingValue = shippingTotal;
        if (shippingTotal == 0.0) {
            shippingValue = resources.getString(R.string.cart_totals_shipping_free);
        }
        return shippingValue;
    }
}

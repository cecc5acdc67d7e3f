/*
 * Shows a cart icon with a badge counting the products in the cart, and emits a navigation request
 * when tapped. Dependencies are injected in the constructor from the application component, and
 * subviews and static styling are set up in onFinishInflate. Live subscriptions exist only between
 * onAttachedToWindow and onDetachedFromWindow. The count comes from CartCoordinator's RxJava 3
 * stream, converted to RxJava 1 for the RxBinding consumers. Those consumers update the badge text
 * and content description and, depending on store configuration, the badge's visibility. Callers
 * observe taps through navigationRequests.
 */
package com.solletix.core.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.themables.TextViewThemable;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.viewmodels.cart.CartNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.views.util.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class CartButton extends RelativeLayout {
    private TextView cartCountTextView;
    private AppCompatImageView icon;
    private View background;
    /**
     * Recreated on every attach and unsubscribed on detach, so a view that is detached and
     * reattached starts with a fresh set of subscriptions.
     */
    CompositeSubscription subs;
    /**
     * Created once in the constructor and kept for the view's lifetime, so subscribers of
     * navigationRequests() keep the same source across detach and reattach.
     */
    private PublishSubject<NavigationRequest> navigationRequests;

    @Inject CartCoordinator cartCoordinator;
    @Inject Resources resources;
    @Inject StoreConfiguration storeConfiguration;
    @Inject StoreTheme storeTheme;


    public CartButton(Context context) {
        this(context, null);
    }

    public CartButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CartButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Injection runs in the constructor, ahead of onFinishInflate, which already reads
        // resources and storeTheme.
        SolletixApplication.getComponent().inject(this);
        navigationRequests = PublishSubject.create();
        ThemingUtils.setIsThemingLeaf(this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindSubviews();
        // A count of 0 is the starting description; the attach-time subscription replaces it with
        // the real count.
        setContentDescription(resources.getString(R.string.content_description_cart_button, 0));
        icon.setImageDrawable(resources.getDrawable(new int[]{R.string.asset_menu_cart_icon}));
        // The theme offset is an array whose index 0 is x and index 1 is y, both in dp;
        // setBadgeOffset converts them to pixels.
        setBadgeOffset(storeTheme.cartButtonLabelPositionOffset()[0], storeTheme.cartButtonLabelPositionOffset()[1]);
        // Starts with a transparent background; backgroundEnabled(true) later tints it white.
        background.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subs = new CompositeSubscription();
        // Each click maps to the single CartNavigationRequest instance and is forwarded into the
        // subject.
        Subscription buttonSubs = RxView.clicks(this).map(v -> CartNavigationRequest.INSTANCE).subscribe(navigationRequests);
        subs.add(buttonSubs);
        // Each count updates the content description first and then the badge text. For example, a
        // count of 3 becomes the text "3", formatted with the resources' locale.
        Subscription counterSubs = cartCount()
                .doOnNext(count -> setContentDescription(resources.getString(R.string.content_description_cart_button, count)))
                .map(count -> String.format(resources.getLocale(), "%d", count))
                .subscribe(RxTextView.text(cartCountTextView));
        subs.add(counterSubs);
        // When empty carts should not show a badge, a second subscription hides the counter at 0
        // and shows it for any positive count. Otherwise its visibility is left untouched.
        if (!storeConfiguration.showCartBadgeWhenEmpty()) {
            Subscription visibilitySub = cartCount().map(count -> count > 0).subscribe(RxView.visibility(cartCountTextView));
            subs.add(visibilitySub);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // subs is non-null only after onAttachedToWindow has run.
        subs.unsubscribe();
    }

    private void bindSubviews() {
        cartCountTextView = findViewById(R.id.cart_button_counter);
        icon = findViewById(R.id.cart_button_icon);
        background = findViewById(R.id.cart_button_background);
    }

    public Observable<Integer> cartCount() {
        // Each call builds a new converted stream, so the two subscriptions made on attach each
        // subscribe to getProductCount separately. DROP discards counts the subscriber cannot keep
        // up with.
        return RxJavaInterop.toV1Observable(cartCoordinator.getProductCount(), BackpressureStrategy.DROP);
    }

    public Observable<NavigationRequest> navigationRequests() {
        return navigationRequests;
    }

    public void setTextColor(int color) {
        cartCountTextView.setTextColor(color);
    }

    public void setBadgeColor(int color) {
        // Tints the counter's background drawable, so the counter view must have one.
        cartCountTextView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setBadgeOffset(float x, float y) {
        // Converts dp to pixels before translating, so an offset of (4, -2) moves the badge 4 dp
        // right and 2 dp up at any screen density.
        cartCountTextView.setTranslationX(ViewUtils.dpToPx(x));
        cartCountTextView.setTranslationY(ViewUtils.dpToPx(y));
    }

    public void setIconColor(int color) {
        icon.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * Returns a new wrapper around the counter text view on each call, letting theming code style
     * the badge text.
     */
    public TextViewThemable getTextViewThemable() {
        return new TextViewThemable(cartCountTextView);
    }

    public void backgroundEnabled(boolean enabled) {
        if (enabled) {
            background.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            background.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setCartHeight() {
        // Raises the background with a z translation of 4 dp converted to pixels; no height value
        // is changed.
        background.setTranslationZ(ViewUtils.dpToPx(4));
    }
}

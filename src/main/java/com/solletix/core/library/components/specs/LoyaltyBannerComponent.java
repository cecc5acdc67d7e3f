/*
 * Leaf spec for a loyalty promo banner view. update routes taps on the banner's button into
 * OnClick events, and the returned subscription removes the listener when the view is released.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.view.View;

import com.solletix.core.library.components.ComponentEvent;
import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.views.LoyaltyPromoBannerView;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class LoyaltyBannerComponent extends Component<LoyaltyBannerComponent, LoyaltyPromoBannerView> {

    /**
     * The view class comes from the caller, and theming passes its selector through.
     */
    public LoyaltyBannerComponent(
            String identifier, ComponentLayout layout, ComponentViewClass viewClass,
            Func1<Context, SimpleSelector<? extends View>> themingSelector) {
        super(identifier, new ViewConfiguration(viewClass), layout, themingSelector);
    }

    @Override
    public Subscription update(LoyaltyPromoBannerView view, LoyaltyBannerComponent previousComponent) {
        // Set on every update, replacing any listener from the previous spec; a click reaches a
        // parent only if this spec has an identifier.
        view.setButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchEvent(ComponentEvent.OnClick.INSTANCE);
            }

        });
        // The base class unsubscribes this when the view is released or handed to another
        // component, so the banner stops sending clicks to this spec.
        return Subscriptions.create(() -> view.setButtonOnClickListener(null));
    }

    @Override
    public Component<?, ?>[] getChildren() {
        return null;
    }
}

/*
 * Extends the text button with an icon and a baseline-alignment flag. update first runs the base
 * step (text, enabled, click) and then writes the icon and the flag only when they differ from the
 * previous component, or on first mount, when there is none. It returns the base subscription
 * unchanged, so click-listener cleanup still happens.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.ui.IconButton;

import rx.Subscription;
import rx.functions.Func1;

public abstract class AbstractIconButtonComponent<Self extends AbstractIconButtonComponent<Self, V>, V extends IconButton> extends AbstractButtonComponent<Self, V> {
    protected final Drawable iconDrawable;
    protected final boolean baselineAligned;

    protected AbstractIconButtonComponent(String identifier, ViewConfiguration viewConfiguration, String title, boolean enabled, ComponentLayout layout, boolean defaultPadding, Drawable icon, boolean baselineAligned, Func1<Context, SimpleSelector<? extends View>> createStateSelector) {
        super(identifier, viewConfiguration, title, enabled, layout, defaultPadding, createStateSelector);
        this.iconDrawable = icon;
        this.baselineAligned = baselineAligned;
    }

    @Override
    public Component<?, ?>[] getChildren() {
        return null;
    }

    @Override
    public Subscription update(V view, Self previousComponent) {
        final Subscription subscription = super.update(view, previousComponent);
        // Drawables are compared by reference, so a different instance with the same image is
        // still set again.
        if (previousComponent == null ||
                previousComponent.iconDrawable != this.iconDrawable) {
            view.setIcon(this.iconDrawable);
        }
        if (previousComponent == null ||
                previousComponent.baselineAligned != this.baselineAligned) {
            view.setBaseLineAlignEnabled(this.baselineAligned);
        }
        // The icon and flag steps add no teardown, so the base subscription is the only one to
        // hand back.
        return subscription;
    }
}

/*
 * Icon button spec whose base class handles text, enabled state, padding, placeholder icon and
 * alignment. This subclass adds only an icon rotation, which update applies after the base update.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.ui.IconButton;

import rx.Subscription;
import rx.functions.Func1;

public class IconButtonComponent extends AbstractIconButtonComponent<IconButtonComponent, IconButton> {
    private final float rotation;

    public IconButtonComponent(
            String identifier,
            String text,
            boolean enabled,
            ComponentLayout layout,
            boolean defaultPadding,
            @Nullable
            Drawable placeholderIcon,
            float rotation,
            boolean baselineAligned,
            Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector
    ) {
        // IMAGE_BUTTON view class, with a configuration that passes theming through.
        super(
            identifier,
            new ViewConfiguration(ComponentViewClass.IMAGE_BUTTON),
            text,
            enabled,
            layout,
            defaultPadding,
            placeholderIcon,
            baselineAligned,
            defaultThemingSelector
        );
        // Kept for update, where it is compared with the previous spec's value.
        this.rotation = rotation;

    }

    @Override
    public Subscription update(IconButton view, IconButtonComponent previousComponent) {
        Subscription subscription = super.update(view, previousComponent);

        // Exact float comparison: on a reused view, 90f after 90f sets nothing, while any other
        // value is applied.
        if (previousComponent == null || rotation != previousComponent.rotation) {
            view.setIconRotation(rotation);
        }

        // The base class's bindings are returned unchanged.
        return subscription;
    }

}

/*
 * Button spec that shows a loading result state. The shared icon button base applies text, enabled
 * flag and icon. update then hides the text while loading on a fresh view and applies the result
 * info when it changed. create passes no placeholder icon and no baseline alignment.
 */
package com.solletix.core.library.components.specs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.solletix.core.library.components.ComponentLayout;
import com.solletix.core.library.components.ComponentViewClass;
import com.solletix.core.library.theming.selectors.SimpleSelector;
import com.solletix.core.ui.LoaderButton;

import rx.Subscription;
import rx.functions.Func1;

public class LoaderButtonComponent extends AbstractIconButtonComponent<LoaderButtonComponent, LoaderButton> {

    /**
     * Compared with equals on each update of a reused view, so it must not be null.
     */
    public final LoaderButton.ResultInfo state;

    public LoaderButtonComponent(
            String identifier,
            String text,
            boolean enabled,
            LoaderButton.ResultInfo state,
            ComponentLayout layout,
            @Nullable Drawable placeholderIcon,
            boolean baselineAligned,
            Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector
    ) {
        // Always passes true for the flag IconButtonComponent passes as defaultPadding.
        super(
            identifier,
            new ViewConfiguration(ComponentViewClass.LOADER_BUTTON),
            text,
            enabled,
            layout,
            true,
            placeholderIcon,
            baselineAligned,
            defaultThemingSelector
        );
        this.state = state;
    }
    
    public static LoaderButtonComponent create(
        String identifier,
        String text,
        boolean enabled,
        LoaderButton.ResultInfo state,
        ComponentLayout layout,
        Func1<Context, SimpleSelector<? extends View>> defaultThemingSelector
    ) {
        return new LoaderButtonComponent(
            identifier,
            text,
            enabled,
            state,
            layout,
            null,
            false,
            defaultThemingSelector
        );
    }

    @Override
    public Subscription update(LoaderButton view, LoaderButtonComponent previousComponent) {
        // The base update runs first, and its bindings are the ones returned.
        Subscription subscription = super.update(view, previousComponent);

        // Only on a fresh view; a reused view came from a previous spec of this class, whose
        // update already set it.
        if (previousComponent == null) {
            view.setHideTextWhileLoading(true);
        }

        // Reapplied only on a fresh view, or when it differs by equals from the previous spec's
        // state.
        if (previousComponent == null || !state.equals(previousComponent.state)) {
            view.applyResultInfo(state);
        }

        return subscription;
    }
}

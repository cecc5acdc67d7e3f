/*
 * Provides a checked text row that joins the theming system: it marks itself as needing a theme
 * when built, themes itself once attached, and adds or removes the selected-state style class on
 * request, asking for theming again after each change.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.utils.ThemingUtils;

import javax.inject.Inject;

public class SpinnerItem extends AppCompatCheckedTextView {

    @Inject ThemingEngine engine;
    @Inject StoreTheme storeTheme;
    @Inject Resources resources;

    public SpinnerItem(Context context) {
        this(context, null);
    }

    public SpinnerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection runs before any theming call, because onAttachedToWindow and setSelectedState
        // use the injected engine and resources.
        SolletixApplication.getComponent().inject(this);
        ThemingUtils.setNeedsTheme(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemingUtils.themeIfNeeded(engine, this);
    }

    /**
     * Toggles the style class named by the selected-state theme identifier, then calls
     * themeIfNeeded so the change can take effect.
     */
    public void setSelectedState(boolean isSelected) {
        if (isSelected) {
            ThemingUtils.addStyleClass(this, resources.getString(R.string.theme_identifier_state_selected));
        }
        else {
            ThemingUtils.removeStyleClass(this, resources.getString(R.string.theme_identifier_state_selected));
        }
        ThemingUtils.themeIfNeeded(engine,this);
    }
}

/*
 * Extends the button themable so that a foreground color reaches both the button, through the base
 * class, and its icon. Icon offsets are given in dp and converted to pixels for each axis, while
 * the other icon setters pass through unchanged.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.solletix.core.ui.IconButton;
import com.solletix.core.views.util.ViewUtils;

public class IconButtonThemable extends ButtonThemable<IconButton> {

    public IconButtonThemable(IconButton view) {
        super(view);
    }

    /**
     * Single colors go to setIconColor and lists to setIconColors, so both overloads keep the
     * button and its icon in step.
     */
    @Override
    public void setForegroundColor(int color) {
        super.setForegroundColor(color);
        view.setIconColor(color);
    }

    @Override
    public void setForegroundColor(ColorStateList color) {
        super.setForegroundColor(color);
        view.setIconColors(color);
    }

    public void setIconPosition(int iconPosition) {
        view.setIconPosition(iconPosition);
    }

    public void setIconTintMode(PorterDuff.Mode iconTintMode) {
        view.setIconTintMode(iconTintMode);
    }

    public void setIconTintintgEnabled(boolean enabled) {
        view.setIconTintingEnabled(enabled);
    }

    public void setIconOffsetDp(float xDp, float yDp) {
        view.setIconOffset(ViewUtils.dpToPx(xDp), ViewUtils.dpToPx(yDp));
    }
}

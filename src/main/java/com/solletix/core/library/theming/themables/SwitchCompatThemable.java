/*
 * Themes a switch by deriving knob and track color lists from one foreground list, then tinting
 * wrapped copies of the view's thumb and track drawables.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solletix.core.library.util.ColorStateListUtils;

public class SwitchCompatThemable extends ViewThemable<SwitchCompat> {

    public SwitchCompatThemable(SwitchCompat view) {
        super(view);
    }


    /**
     * Checked and unchecked colors fall back to the default. With checked red and unchecked gray,
     * the knob is red when on and white when off, and the track is red at alpha 127 when on and
     * gray when off.
     */
    @Override
    public void setForegroundColor(ColorStateList foregroundColor) {
        int enabledForeground = foregroundColor.getColorForState(ColorStateListUtils.CHECKED_STATE_SET, foregroundColor.getDefaultColor());
        int disabledForeground = foregroundColor.getColorForState(ColorStateListUtils.UNCHECKED_STATE_SET, foregroundColor.getDefaultColor());
        ColorStateList knobColor = ColorStateListUtils.createCheckedUnchecked(enabledForeground, Color.WHITE);
        ColorStateList trackColor = ColorStateListUtils.createCheckedUnchecked(ColorUtils.setAlphaComponent(enabledForeground, 127), disabledForeground);
        setThumbColor(knobColor);
        setTrackColor(trackColor);
    }


    /**
     * The drawable is wrapped and set back first, then the wrapped one is read from the view and
     * tinted, so tinting also works on older platforms.
     */
    public void setThumbColor(ColorStateList knobColor) {
        view.setThumbDrawable(DrawableCompat.wrap(view.getThumbDrawable()));
        DrawableCompat.setTintList(view.getThumbDrawable(), knobColor);
    }

    public void setTrackColor(ColorStateList trackColor) {
        view.setTrackDrawable(DrawableCompat.wrap(view.getTrackDrawable()));
        DrawableCompat.setTintList(view.getTrackDrawable(), trackColor);
    }
}

/*
 * Themes a radio button by mapping the foreground color list onto its button tint through
 * CompoundButtonCompat, which applies the tint on older platform versions as well.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

public class AppCompatRadioButtonThemable extends ViewThemable<AppCompatRadioButton> {

    public AppCompatRadioButtonThemable(AppCompatRadioButton view) {
        super(view);
    }

    @Override
    public void setForegroundColor(ColorStateList color) {
        CompoundButtonCompat.setButtonTintList(view, color);
    }

}

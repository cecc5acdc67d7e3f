/*
 * Maps theme calls onto a range seek bar. The foreground color goes to the text drawn above the
 * thumbs, thumb and bar colors have their own setters, and the typeface passes through.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

import com.solletix.core.views.util.ViewUtils;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class RangeSeekBarThemable extends ViewThemable<RangeSeekBar> {

    public RangeSeekBarThemable(RangeSeekBar view) {
        super(view);
    }


    @Override
    public void setForegroundColor(int foregroundColor) {
        view.setTextAboveThumbsColor(foregroundColor);
    }

    public void setThumbColor(ColorStateList thumbColorStateList) {
        view.setThumbColorStateList(thumbColorStateList);
    }

    public void setBarColors(int defaultBarColor, int activeBarColor) {
        view.setDefaultColor(defaultBarColor);
        view.setActiveColor(activeBarColor);
    }

    /**
     * The size is treated as sp, converted to pixels and truncated to int, so a fractional pixel
     * result loses its remainder.
     */
    @Override
    public void setTextSize(float textSize) {
        view.setTextSize((int) ViewUtils.spToPx(textSize));
    }

    @Override
    public void setTypeface(Typeface typeface) {
        view.setTypeface(typeface);
    }
}

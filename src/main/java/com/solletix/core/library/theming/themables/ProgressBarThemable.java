/*
 * Tints only the progress bar's indeterminate drawable with the foreground color; the determinate
 * progress drawable keeps its colors, and a bar without an indeterminate drawable is left as it
 * is.
 */
package com.solletix.core.library.theming.themables;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

public class ProgressBarThemable extends ViewThemable<ProgressBar> {

    public ProgressBarThemable(ProgressBar view) {
        super(view);
    }


    @Override
    public void setForegroundColor(int foregroundColor) {
        Drawable drawable = view.getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setTint(foregroundColor);
        }
    }
}

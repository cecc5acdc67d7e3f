/*
 * Themes a filter button by passing color and typeface calls to the view, wrapping int foreground
 * colors into one-color lists. Casing goes to the inner icon button's themable, which is also
 * exposed so rules can style that icon button further. The reset icon color has its own setters.
 */
package com.solletix.core.library.theming.themables;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

import com.solletix.core.ui.FilterButton;

public class FilterButtonThemable extends ViewThemable<FilterButton> {

    public FilterButtonThemable(FilterButton view) {
        super(view);
    }

    @Override
    public void setForegroundColor(int foregroundColor) {
        view.setForegroundColor(ColorStateList.valueOf(foregroundColor));
    }

    @Override
    public void setForegroundColor(ColorStateList foregroundColorStateList) {
        view.setForegroundColor(foregroundColorStateList);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        view.setTypeface(typeface, style);
    }

    /**
     * Casing is applied only to the inner icon button, not through the filter button view itself.
     */
    @Override
    public void setAllCaps(boolean allCaps) {
        view.getIconButtonThemable().setAllCaps(allCaps);
    }

    public void setResetIconColor(int color) {
        view.setResetIconColor(color);
    }

    public void setResetIconColor(ColorStateList color) {
        view.setResetIconColor(color);
    }

    public IconButtonThemable getIconButtonThemable() {
        return view.getIconButtonThemable();
    }

}

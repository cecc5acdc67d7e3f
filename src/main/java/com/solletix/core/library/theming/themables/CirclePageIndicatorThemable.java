/*
 * Exposes the page indicator's stroke, outer stroke, fill and page colors to theme rules, passing
 * each int color straight to the matching view setter with no conversion.
 */
package com.solletix.core.library.theming.themables;

import com.viewpager.CirclePageIndicator;

public class CirclePageIndicatorThemable extends ViewThemable<CirclePageIndicator> {

    public CirclePageIndicatorThemable(CirclePageIndicator view) {
        super(view);
    }

    public void setStrokeColor(int strokeColor) {
        view.setStrokeColor(strokeColor);
    }

    public void setOuterStrokeColor(int outerStrokeColor) {
        view.setOuterStrokeColor(outerStrokeColor);
    }

    public void setFillColor(int fillColor) {
        view.setFillColor(fillColor);
    }

    public void setPageColor(int pageColor) {
        view.setPageColor(pageColor);
    }
}

/*
 * ViewPager whose touch handling can be switched off. While touchEnabled is false it neither
 * intercepts nor handles touch events, so the user cannot swipe between pages.
 */
package com.solletix.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so the pager behaves like the superclass until setTouchEnabled(false) is
     * called.
     */
    private boolean touchEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning false here leaves touches to the child views instead of the
        // pager.
        return !touchEnabled ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !touchEnabled ? false : super.onTouchEvent(ev);
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}

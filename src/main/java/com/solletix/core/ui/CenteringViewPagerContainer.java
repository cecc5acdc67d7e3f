package com.solletix.core.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Container for a ViewPager narrower than itself whose neighbouring pages show at the sides.
 * Touches anywhere in the container, also beside the pager, are passed to the pager as if they
 * started at its centre, so the side pages can be swiped too. The pager must be a child when
 * inflation finishes.
 */
public class CenteringViewPagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private final Point center = new Point();
    private final Point initialTouch = new Point();
    /** While the pager scrolls, the pages drawn outside its bounds are redrawn each frame. */
    private boolean needsRedraw;

    public CenteringViewPagerContainer(Context context) {
        this(context, null);
    }

    public CenteringViewPagerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenteringViewPagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The side pages lie outside the pager's bounds and would otherwise be cut off.
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                pager = (ViewPager) child;
                pager.addOnPageChangeListener(this);
                break;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.set(w / 2, h / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialTouch.set((int) ev.getX(), (int) ev.getY());
        }
        // Moves the gesture so that it starts at the centre of the container.
        ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
        return pager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (needsRedraw) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        needsRedraw = state != ViewPager.SCROLL_STATE_IDLE;
    }
}

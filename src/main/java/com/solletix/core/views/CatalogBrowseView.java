/*
 * Lets a pluggable TouchInterceptor take over touch handling from the coordinator layout.
 * onInterceptTouchEvent asks the interceptor whether to take the gesture. If it says yes, the view
 * stores that event's raw screen coordinates and claims the stream. onTouchEvent then offers each
 * later event, along with those stored coordinates, to the interceptor. When the interceptor
 * declines, normal handling applies.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solletix.core.ui.NestedCoordinatorLayout;

/**
 * Coordinator layout that lets a {@link TouchInterceptor} take over touch handling.
 */
public class CatalogBrowseView extends NestedCoordinatorLayout {

    private TouchInterceptor interceptor;
    /**
     * Null until the first interception; after that it keeps the coordinates of the most recent
     * one.
     */
    private float[] touchDownRawXY;


    public CatalogBrowseView(Context context) {
        this(context, null);
    }

    public CatalogBrowseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatalogBrowseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TouchInterceptor {
        boolean shouldInterceptTouchEvent(MotionEvent ev);
        
        /**
         * @param ev the touch event.
         * @param touchDownRawXY the raw x, y at the time the touch was intercepted.
         **/
        boolean touchEvent(MotionEvent ev, float[] touchDownRawXY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptor != null && interceptor.shouldInterceptTouchEvent(ev)) {
            // Raw coordinates are in screen space, so they stay valid even if this view moves
            // during the gesture.
            touchDownRawXY = new float[] {ev.getRawX(), ev.getRawY()};
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an interceptor or a recorded start point, events fall through to the coordinator
        // layout.
        if (interceptor != null && touchDownRawXY != null && interceptor.touchEvent(event, touchDownRawXY)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Checks that NestedCoordinatorLayout, placed between a dragging child and an outer
 * nested-scrolling parent, lets that parent consume the whole drag. The child starts a vertical
 * nested scroll and dispatches a 30 px pre-scroll; the outer parent takes at most 5 px in its
 * pre-scroll and everything left over in its nested scroll. Both calls add to its shared counter,
 * so a total of 30 can only be reached if the leftover 25 px also reaches the outer parent's
 * onNestedScroll. The layout must report all 30 px as consumed, so the child itself scrolls
 * nothing.
 */
package com.solletix.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A drag inside the storefront picker or the catalog browser, within an outer scrolling parent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NestedCoordinatorLayoutTest {

    @Test
    public void whatTheOuterParentScrollsIsTakenFromTheChildsDrag() {
        Context context = RuntimeEnvironment.getApplication();
        OuterParent outer = new OuterParent(context);
        NestedCoordinatorLayout layout = new NestedCoordinatorLayout(context);
        View child = new View(context);
        outer.addView(layout);
        layout.addView(child);
        // Nested scrolling is off by default on a plain View; without this, startNestedScroll
        // returns false and no dispatch would reach the layout or the outer parent.
        child.setNestedScrollingEnabled(true);

        // This succeeds only if some ancestor accepts the vertical axis; the outer parent accepts
        // every nested scroll.
        assertTrue(child.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        int[] consumed = new int[2];
        // Trace: the outer pre-scroll takes min(30, 5) = 5, and the remaining 25 must be passed on
        // as unconsumed, giving 5 + 25 = 30.
        child.dispatchNestedPreScroll(0, 30, consumed, null);
        assertEquals(30, outer.scrolled);
        assertEquals(30, consumed[1]); // the child itself scrolls nothing more
    }

    /** Its pre-scroll takes 5 px and its scroll takes all that is left. */
    private static class OuterParent extends FrameLayout implements NestedScrollingParent3 {
        /**
         * Running total of pixels the parent consumed, across both its pre-scroll and its nested
         * scroll.
         */
        int scrolled;

        OuterParent(Context context) {
            super(context);
        }

        @Override public boolean onStartNestedScroll(View child, View target, int axes, int type) {
            return true;
        }

        @Override public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        }

        @Override public void onStopNestedScroll(View target, int type) {
        }

        /**
         * Caps the pre-scroll at 5 px, so a 30 px drag leaves 25 px that only the nested-scroll
         * path can account for.
         */
        @Override public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
            consumed[1] = Math.min(dy, 5);
            scrolled += consumed[1];
        }

        /**
         * Adds to consumed instead of overwriting it, because the caller may already have recorded
         * some consumption in that array.
         */
        @Override public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            consumed[1] += dyUnconsumed;
            scrolled += dyUnconsumed;
        }

        /**
         * The older overload funnels into the newer one with a throwaway array, so the counter
         * grows the same way whichever overload is called.
         */
        @Override public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[2]);
        }
    }
}

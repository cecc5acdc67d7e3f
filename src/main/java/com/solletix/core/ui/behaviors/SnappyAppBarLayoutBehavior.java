package com.solletix.core.ui.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behavior that never leaves the bar half collapsed: when nested scrolling stops inside
 * the collapse range, the bar animates to whichever end is nearer.
 */
public class SnappyAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public SnappyAppBarLayoutBehavior() {
        super();
    }

    public SnappyAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout,
                                   @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, appBarLayout, target, type);
        int range = appBarLayout.getTotalScrollRange();
        int collapsed = -getTopAndBottomOffset();
        if (collapsed > 0 && collapsed < range) {
            // Less than half collapsed expands again, half or more collapses fully.
            appBarLayout.setExpanded(collapsed < range / 2, true);
        }
    }
}

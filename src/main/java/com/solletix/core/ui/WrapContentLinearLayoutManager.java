package com.solletix.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hacks {@link LinearLayoutManager} to set the size to WRAP_CONTENT instead of MATCH_PARENT, this enables having
 * dynamic heights on the sides we just cannot set height or width to whichever side is in the same orientation.
 *
 * In {@link #measureChild(View, int, int, boolean)} we check whether layout is requested and we call
 * {@link View#measure(int, int)} with an UNSPECIFIED MeasureSpec on the cross axis instead of the given one, to let
 * the {@link View} call {@link View#setMeasuredDimension(int, int)} with its contents.
 *
 * By doing this, {@link View#getMeasuredWidth()} and {@link View#getMeasuredHeight()} should yield the sum of their
 * useful dimensions, be it on {@link LinearLayoutManager#HORIZONTAL} or {@link LinearLayoutManager#VERTICAL}
 * orientations.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Size 0 with UNSPECIFIED lets a child take the size of its own content.
     */
    private static final int UNSPECIFIED_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    public WrapContentLinearLayoutManager(final Context context,
                                          final int orientation,
                                          final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void measureChild(View child, int widthUsed, int heightUsed) {
        this.measureChild(child, widthUsed, heightUsed, false);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        this.measureChild(child, widthUsed, heightUsed, true);
    }

    /**
     * Measures the child again whenever it requests layout, leaving the cross axis unspecified.
     */
    private void measureChild(final View child,
                              final int widthUsed,
                              final int heightUsed,
                              final boolean useMargins) {
        // A child with no pending layout request keeps its previous measurement.
        if (!child.isLayoutRequested()) {
            return;
        }

        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final Rect decoration = new Rect();

        // Item decoration insets count as used space on the measured axis.
        calculateItemDecorationsForChild(child, decoration);

        int width;
        int height;
        int widthSpec;
        int heightSpec;

        // Example: widthUsed 0 with decoration insets of 8 px left and 8 px right gives 16, before
        // padding and margins are added.
        width = widthUsed + (decoration.left + decoration.right);
        height = heightUsed + (decoration.top + decoration.bottom);

        if (getOrientation() == HORIZONTAL) {
            width += getPaddingLeft() + getPaddingRight();
            if (useMargins) {
                width += lp.leftMargin + lp.rightMargin;
            }

            // Only the scrolling axis goes through getChildMeasureSpec. The cross axis is left
            // UNSPECIFIED, so its margins, padding and decorations play no part in the
            // measurement.
            widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(), width, lp.width, canScrollHorizontally());
            heightSpec = UNSPECIFIED_SPEC;
        } else {
            widthSpec = UNSPECIFIED_SPEC;

            height += getPaddingTop() + getPaddingBottom();
            if (useMargins) {
                height += lp.topMargin + lp.bottomMargin;
            }

            heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), height, lp.height, canScrollVertically());
        }

        // The child reports its content size on the cross axis, and the RecyclerView can wrap to
        // it.
        child.measure(widthSpec, heightSpec);
    }
}

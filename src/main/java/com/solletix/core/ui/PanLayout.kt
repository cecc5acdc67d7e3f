/*
 * Hosts a single child view and pans it by setting the child's translation instead of scrolling.
 * onMeasure measures the child against contentSize, leaving an axis unbounded when it is
 * WRAP_CONTENT, then sizes this layout from the parent's spec. centerOn asks translateClamped for
 * an offset that puts a focus point in the middle without exposing space past the child's edges,
 * then applies it. Every addView overload rejects a second child, and the panning methods throw
 * when no child exists.
 */
package com.solletix.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.min

open class PanLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
        FrameLayout(context, attrs, defStyle) {
    /**
     * Each axis is either WRAP_CONTENT, letting the child pick its own size, or a pixel size that
     * the child is measured against exactly.
     */
    var contentSize = Size(WRAP_CONTENT, WRAP_CONTENT)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The child is measured at content size, not at the parent's constraints, so it may end up
        // larger than this layout.
        super.onMeasure(measureSpec(contentSize.width), measureSpec(contentSize.height))
        // The measured size is then replaced so this layout follows its parent's spec rather than
        // the content size.
        setMeasuredDimension(
                getDimensionOverride(widthMeasureSpec, measuredWidth),
                getDimensionOverride(heightMeasureSpec, measuredHeight)
        )
    }

    /**
     * With AT_MOST 300 and a measured 500, this returns 300; with EXACTLY 300 it returns 300
     * whatever was measured.
     */
    private fun getDimensionOverride(measureSpec: Int, measured: Int): Int {
        return when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.AT_MOST -> min(measured, MeasureSpec.getSize(measureSpec))
            MeasureSpec.UNSPECIFIED -> measured
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(measureSpec)
            else -> throw IllegalArgumentException("illegal MeasureSpec mode")
        }
    }

    /**
     * Each overload checks before delegating, so a second child is refused whichever overload is
     * called.
     */
    override fun addView(child: View) {
        if (childCount > 0) {
            throw IllegalStateException("PanLayout can host only one direct child")
        }

        super.addView(child)
    }

    override fun addView(child: View, index: Int) {
        if (childCount > 0) {
            throw IllegalStateException("PanLayout can host only one direct child")
        }

        super.addView(child, index)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if (childCount > 0) {
            throw IllegalStateException("PanLayout can host only one direct child")
        }

        super.addView(child, params)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (childCount > 0) {
            throw IllegalStateException("PanLayout can host only one direct child")
        }

        super.addView(child, index, params)
    }

    /**
     * Requires a child, which should already be measured so translateClamped sees its real size.
     */
    fun centerOn(x: Float, y: Float) {
        val child: View = checkNotNull(getChildAt(0)) { "Expected exactly 1 child" }
        translateClamped(Point(x, y)).let {
            child.translationX = it.x
            child.translationY = it.y
        }
    }

    /**
     * Applies the offset as given, with no clamping.
     */
    fun setTranslation(x: Float, y: Float) {
        val child: View = checkNotNull(getChildAt(0)) { "Expected exactly 1 child" }
        child.translationX = x
        child.translationY = y
    }

    /**
     * Offsets are relative to the child's laid-out position. With child width 1000 and view width
     * 400, maxX is 600: focus 500 gives -300 (centred), focus 100 clamps to 0 and focus 1000
     * clamps to -600.
     */
    fun translateClamped(focus: Point): Point {
        val child: View = checkNotNull(getChildAt(0)) { "Expected exactly 1 child" }

        val childWidth = if (contentSize.width == WRAP_CONTENT) child.measuredWidth else contentSize.width
        val childHeight = if (contentSize.height == WRAP_CONTENT) child.measuredHeight else contentSize.height

        val childCenterX = childWidth * 0.5f
        val childCenterY = childHeight * 0.5f
        val maxX = childWidth - width
        val maxY = childHeight - height

        val desiredTranslationX = focus.x - childCenterX
        val desiredTranslationY = focus.y - childCenterY

        // When the child is narrower than the view, maxX is negative, so the inner max is at least
        // -maxX, which is positive, and the outer min always yields 0.
        val visibleTranslationX = min(max(-(maxX * 0.5f) - desiredTranslationX, -maxX.toFloat()), 0f)
        val visibleTranslationY = min(max(-(maxY * 0.5f) - desiredTranslationY, -maxY.toFloat()), 0f)

        return Point(visibleTranslationX, visibleTranslationY)
    }

    private fun measureSpec(size: Int): Int {
        // A WRAP_CONTENT axis gets an UNSPECIFIED spec, so the child is not limited on that axis.
        return if (size == WRAP_CONTENT) {
            UNSPECIFIED_SPEC
        } else {
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        }
    }

    companion object {
        val UNSPECIFIED_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    }
}

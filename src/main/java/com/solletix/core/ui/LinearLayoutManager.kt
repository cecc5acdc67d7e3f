/*
 * Linear layout manager with two ways to move the list: a smooth scroll whose speed comes from
 * scrollMillisecondsPerInch, and a spring that places the list at a fractional item index. On the
 * spring path, initializeSpring must run before setSpringForPosition. Each spring update splits
 * the current value into an item index and a pixel offset. extraSpace is added to the extra layout
 * space the base class computes.
 */
package com.solletix.core.ui

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem

open class LinearLayoutManager : androidx.recyclerview.widget.LinearLayoutManager {
    private var scrollSpringListener: SpringListener? = null
    private val scrollSpring = SpringSystem.create().createSpring()

    /**
     * Milliseconds to scroll one inch; a larger value scrolls more slowly.
     */
    var scrollMillisecondsPerInch = 25f
    /**
     * Pixels added to the base class's extra layout space.
     */
    var extraSpace: Int = 1

    constructor(context: Context) : super(context)

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return super.getExtraLayoutSpace(state) + extraSpace
    }

    /**
     * Scroll to the targeted position.
     * This smooth scrolling utilizes [computeScrollVectorForPosition] and the speed set by [scrollMillisecondsPerInch]
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        startSmoothScroll(recyclerView.context, position)
    }

    /**
     * Smooth scrolls to the given position using a [SpeedySmoothScroller].
     * @param context used to create the scroller
     * @param position to scroll to
     */
    fun startSmoothScroll(context: Context, position: Int) {
        val smoothScroller = SpeedySmoothScroller(context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    /**
     * Removes earlier listeners so that only one travel listener scrolls the list. Overshoot
     * clamping keeps the list from going past the target item, and tension is 350 with friction
     * 32. initialPosition and itemSizePixels use the same fractional item units as
     * setSpringForPosition.
     */
    fun initializeSpring(initialPosition: Double, itemSizePixels: Int) {
        scrollSpring.removeAllListeners()
        val springConfig = SpringConfig(350.0, 32.0)
        scrollSpring.springConfig = springConfig
        scrollSpring.setOvershootClampingEnabled(true)

        scrollSpringListener = SpringTravelListener(itemSizePixels)
        scrollSpring.addListener(scrollSpringListener)
        scrollSpring.currentValue = initialPosition
    }

    /**
     * position is measured in items, and its fractional part becomes a pixel offset within the
     * item.
     */
    fun setSpringForPosition(position: Double) {
        if (scrollSpringListener == null) {
            throw IllegalStateException("No Spring listener set. Call initializeSpring() first")
        }
        scrollSpring.endValue = position
    }

    /**
     * The speed is scrollMillisecondsPerInch divided by densityDpi; at 420 dpi the default gives
     * 25 / 420 ≈ 0.06 ms per pixel.
     */
    inner class SpeedySmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@LinearLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        /**
         * Scroll speed is given by [scrollMillisecondsPerInch]
         * and the screen density
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics)
            = scrollMillisecondsPerInch / displayMetrics.densityDpi
    }

    inner class SpringTravelListener(private val itemSizePixels: Int) : SimpleSpringListener() {
        override fun onSpringUpdate(spring: Spring) {
            // A value of 3.25 with 200-pixel items scrolls to item 3 with offset -50, which shifts
            // item 3 up by a quarter of its size.
            this@LinearLayoutManager.scrollToPositionWithOffset(
                spring.currentValue.toInt(),
                -(((spring.currentValue % 1) * itemSizePixels).toInt()))
        }
    }
}

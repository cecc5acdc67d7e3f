/*
 * Fires the callback once a touch gesture has moved farther horizontally than vertically and past
 * minScrollPixels, measuring from the gesture's starting point. onDown clears the trigger flag and
 * keeps its own copy of the down event, which onScroll uses when the framework passes a null start
 * event.
 */
package com.solletix.core.viewmodels.lookbooks

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Simple implementation of OnGestureListener that triggers a given callback once per gesture,
 * after it detects a mostly horizontal scroll of more than minScrollPixels.
 */
class HorizontalScrollListener(
    private val eventCallback: (ScrollEvent) -> Any,
    private val minScrollPixels: Int,
) : GestureDetector.SimpleOnGestureListener() {

    private var latestOnDown: MotionEvent? = null
    
    private var lengthX = 0f
    private var triggered = false

    override fun onDown(event: MotionEvent): Boolean {
        triggered = false
        latestOnDown?.recycle()
        // The framework may recycle the incoming event, so a copy is kept, and the previous copy
        // is released first.
        latestOnDown = MotionEvent.obtain(event)
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        val startEvent = e1 ?: latestOnDown
        if (startEvent == null || e2 == null) {
            return false
        }

        // Total displacement, not per-step: start x=100, now x=160, y drifted 20, threshold 50, so
        // 60 > 20 and 60 > 50 and it fires.
        lengthX = abs(e2.x - startEvent.x)
        val lengthY = abs(e2.y - startEvent.y)
        if (!triggered && lengthX > lengthY && lengthX > minScrollPixels) {
            // The callback gets only this step's scroll deltas, not the total length.
            eventCallback(ScrollEvent(distanceX, distanceY))
            triggered = true
        }

        return true
    }
}

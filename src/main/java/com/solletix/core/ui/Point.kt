/*
 * An immutable float x and y pair, with a zero constant and linear interpolation.
 */
package com.solletix.core.ui

data class Point(val x: Float, val y: Float) {
    companion object {
        val POINT_ZERO = Point(0f, 0f)

        /**
         * Progress 0 returns start, 1 returns end and 0.5 the midpoint.
         */
        fun interpolate(start: Point, end: Point, progress: Float) =
                Point(start.x + (end.x - start.x) * progress, start.y + (end.y - start.y) * progress)
    }
}

@file:JvmName("DragFunctionKt")
package com.solletix.core.util

/**
 * Maps a drag distance to an offset that follows the finger less and less: minOffset at
 * minDistance, then an ease-out curve up to maxOffset at maxDistance, and maxOffset beyond it.
 */
fun offset(distance: Float, minDistance: Float, maxOffset: Float, maxDistance: Float, minOffset: Float): Float {
    val t = ((distance - minDistance) / (maxDistance - minDistance)).coerceIn(0f, 1f)
    return minOffset + (maxOffset - minOffset) * (1 - (1 - t) * (1 - t))
}

/*
 * Turns RGBA components into a packed Android color int, with channels from 0 to 255 and alpha as
 * a fraction from 0 to 1.
 */
package com.solletix.core.library.util

import android.graphics.Color
import kotlin.math.ceil

class ColorParser : Color() {

    companion object {
        fun parseRGBA(r: Int, g: Int, b: Int, a: Float): Int {
            // Alpha is scaled and rounded up, so 0.5 gives ceil(127.5) = 128.
            return argb(ceil(a * 255.0).toInt(), r, g, b)
        }

        fun parseListRGBA(list: List<Double>?): Int? {
            return if (list == null) {
                null
            } else {
                // R,G,B
                for (i in 0..2) {
                    // Values are truncated before the range check, so 255.9 passes as 255, and a
                    // list with fewer than four entries throws instead of returning null.
                    val value = list[i].toInt()
                    if (value < 0 || 255 < value) {
                        return null
                    }
                }
                // Alpha
                if (list[3].toFloat() < 0 || 1 < list[3].toFloat()) {
                    return null
                }
                parseRGBA(
                        list[0].toInt(),
                        list[1].toInt(),
                        list[2].toInt(),
                        list[3].toFloat())
            }
        }
    }

}

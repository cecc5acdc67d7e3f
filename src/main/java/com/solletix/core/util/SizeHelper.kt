/*
 * Computes pixel sizes for image requests by snapping a width taken from the screen to the nearest
 * entry in a fixed width table, then deriving the height from an aspect ratio. Each public method
 * first scales the display width by a column ratio, a placement fraction or nothing. It then runs
 * the nearest-width search and returns an array of width then height. The only shared state is two
 * immutable, sorted width tables in the companion object.
 */
package com.solletix.core.util

import android.content.Context
import kotlin.math.abs
import kotlin.math.roundToInt

class SizeHelper {

    enum class ImagePlacement {
        CATALOG,
        HORIZONTAL_LIST,
        FULL_SCREEN,
        CONFIGURATION_ITEM_OPTION,
        PDV_HORIZONTAL_LIST,
        LOOKBOOK_VIDEO
    }

    companion object {

        /**
         * Sorted ascending, so ties resolve to the smaller width: an intended 2560 is 512 away
         * from both 2048 and 3072, and 2048 wins.
         */
        private val availableWidths = intArrayOf(184, 276, 518, 777, 1024, 2048, 3072, 1050, 1575, 682, 1365).sortedArray()

        /**
         * Sorts to 750, 828, 1125, 1242 and is used only for catalog cells.
         */
        private val catalogWidths = intArrayOf(750, 1125, 828, 1242).sortedArray()

        fun imageSizeForCatalog(context: Context, aspectRatio: Double,
                                columnWidthRatio: Double, isTwoColumnChild: Boolean): IntArray {
            // Integer division halves the width for a two-column child, e.g. 1080 becomes 540.
            val containerWidth = getScreenWidth(context) / if (isTwoColumnChild) 2 else 1
            // The ratio is applied after snapping, so the result can fall outside the table: 1080
            // snaps to 1125 (45 away, against 162 for 1242), and a ratio of 0.5 gives 562.5, which
            // rounds to 563.
            val actualWidth = (getAvailableWidthForIntendedWidth(containerWidth, catalogWidths) * columnWidthRatio).roundToInt()
            return intArrayOf(actualWidth, (actualWidth * aspectRatio).roundToInt())
        }

        fun imageSizeSquared(context: Context): IntArray {
            val width = getScreenWidth(context)
            val actualWidth = getAvailableWidthForIntendedWidth(width, this.availableWidths)
            return intArrayOf(actualWidth, actualWidth)
        }

        fun imageSize(context: Context, imagePlacement: ImagePlacement, aspectRatio: Double): IntArray {
            // The when is exhaustive over the enum, so a new placement will not compile until it
            // gets a fraction of the screen width here.
            val divisionRatio = when (imagePlacement) {
                ImagePlacement.HORIZONTAL_LIST -> 0.5f
                ImagePlacement.LOOKBOOK_VIDEO,
                ImagePlacement.CONFIGURATION_ITEM_OPTION -> 0.165f
                ImagePlacement.FULL_SCREEN -> 1.0f
                ImagePlacement.PDV_HORIZONTAL_LIST -> 0.35f
                ImagePlacement.CATALOG -> 0.5f
            }
            // toInt truncates, e.g. 1080 × 0.165 = 178.2 becomes 178, which then snaps to 184.
            val width = (getScreenWidth(context) * divisionRatio).toInt()
            val actualWidth = getAvailableWidthForIntendedWidth(width, this.availableWidths)
            return intArrayOf(actualWidth, (actualWidth * aspectRatio).roundToInt())
        }

        // Picks the available width closest to the intended one; the first match wins on ties.
        private fun getAvailableWidthForIntendedWidth(intendedImageWidth: Int, availableWidths: IntArray): Int {
            // The accumulator holds the best difference so far and its width, starting at
            // Int.MAX_VALUE and the intended width. An empty table therefore returns the intended
            // width unchanged.
            return availableWidths.fold(Pair(Int.MAX_VALUE, intendedImageWidth))
                                         { accumulator: Pair<Int, Int>, item: Int ->
                val currentDiff = abs(intendedImageWidth - item)
                if (currentDiff < accumulator.first) Pair(currentDiff, item) else accumulator
            }.second
        }

        private fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }
    }
}

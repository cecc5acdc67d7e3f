/*
 * Defines the contract for a lookbook tile's view model: sizing, image loading, hotspot data and
 * hotspot event streams. Hotspot-related members have defaults that return empty lists, empty
 * observables or no-ops, so an implementer only overrides what its tile uses. The companion
 * converts a tile size into an image size that is taller by a parallax margin.
 */
package com.solletix.core.viewmodels.lookbooks

import android.content.Context
import android.graphics.drawable.Drawable

import com.solletix.core.library.resources.Resources
import com.solletix.core.models.lookbooks.Hotspot
import com.solletix.core.ui.HomeWallTileView
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange
import com.solletix.core.views.util.HotspotManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Collections

interface LookItemViewModelInterface {
    val resources: Resources

    fun getCurrentImageSize(tileSize: IntArray): IntArray

    /**
     * The default is an immutable empty list.
     */
    val hotspots: List<Hotspot>
        get() = Collections.emptyList()

    val hotspotIcon: Drawable?

    val hotspotClicks: Observable<Int>
        get() = Observable.empty()

    val hotspotTouches: Observable<HomeWallTileView.OnTileMotionEvent>
        get() = Observable.empty()

    /**
     * The default returns an empty disposable, so callers can dispose the result the same way
     * whether or not hotspots are supported.
     */
    open fun bind(hotspotManager: HotspotManager): Disposable {
        return Disposable.empty()
    }

    open fun setPercentVisible(percentage: Float) {
    }

    fun getImage(context: Context, tileSize: Observable<IntArray>): Observable<ProductImageDrawableChange>

    fun imageLoaded(): Observable<Boolean>

    /**
     * The default emits nothing and completes at once.
     */
    open fun hotspotStateChanges(
        context: Context,
        tileSize: Observable<IntArray>
    ): Observable<HotspotManager.HotspotStateChange> {
        return Observable.empty()
    }

    companion object {
        /**
         * Applied at both the top and the bottom, which is why getImageSizeImmediate doubles it.
         */
        const val PARALLAX_MARGIN_DP: Float = 25f // each top/bottom

        /**
         * Emits one converted size for each tile size the source emits.
         */
        fun getImageSize(resources: Resources, tileSize: Observable<IntArray>): Observable<IntArray> {
            return tileSize.map { size ->
                getImageSizeImmediate(resources, size)
            }
        }

        /**
         * Keeps the width and adds twice the margin in pixels to the height. For example, if
         * dpToPx(50f) returns 100, a 300x400 tile gives 300x500. size must have at least two
         * elements.
         */
        fun getImageSizeImmediate(resources: Resources, size: IntArray): IntArray {
            return intArrayOf(
                size[0],
                size[1] + resources.dpToPx(PARALLAX_MARGIN_DP * 2)
            )
        }
    }
}

/*
 * Supplies one lookbook tile's title, type, hotspot icon and image stream. Incoming [width,
 * height] tile sizes gain a parallax margin and go with the image URL to the image service, whose
 * results come back as drawable change events; Factory builds instances from injected
 * dependencies.
 */
package com.solletix.core.viewmodels.lookbooks

import android.content.Context
import android.graphics.drawable.Drawable

import com.solletix.core.R
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.reactive3.helpers.WithIndex
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.lookbooks.Lookbook
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

import kotlin.math.roundToInt

class LookbooksItemViewModel(private val imageService: ImageService, val resources: Resources, look: Lookbook) {
    val title = look.title
    val type = look.type
    private val imageUrl = look.imageUrl

    /**
     * Bridges to the service's RxJava 1 API and back, dropping sizes it cannot keep up with;
     * repeats of the same drawable are skipped.
     */
    fun getImage(context: Context, tileSize: Observable<IntArray>):
            Observable<ProductImageDrawableChange> {
        return RxJavaInterop.toV3Observable(imageService.homeWallImage(resources, rx.Observable.just(imageUrl),
                RxJavaInterop.toV1Observable(getImageSize(context.resources.displayMetrics.density, tileSize),
                        BackpressureStrategy.DROP),
                ImageService.SOLID))
                .lift(WithIndex())
                .map { ProductImageDrawableChange(it.second, it.second.loadingState, true) }
                .distinctUntilChanged { c -> c.drawable }
    }
    
    /**
     * Height gains the dp margin above and below, width is kept: [300, 400] at density 2.0 gives
     * 400 + 25 × 2 × 2 = 500.
     */
    fun getImageSize(screenDensity: Float, tileSize: Observable<IntArray>):
            Observable<IntArray> {
        return tileSize
                .map {
                    intArrayOf(it[0], (it[1] + (parallaxMarginDp * 2 * screenDensity)).roundToInt())
                }
    }

    /**
     * Same formula as getImageSize for one size; keep the two in step.
     */
    fun getCurrentImageSize(tileSize: IntArray, screenDensity: Float): IntArray {
        return intArrayOf(tileSize[0], (tileSize[1] + (parallaxMarginDp * 2 * screenDensity)).roundToInt())

    }

    val hotspotIcon: Drawable
        get() = resources.getDrawable(R.string.asset_hotspot_icon)

    class Factory @Inject constructor(private val imageService: ImageService, val resources: Resources) {

        fun createImageTileViewModel(look: Lookbook) =
                LookbooksItemViewModel(imageService, resources, look)
    }

    companion object {
        var parallaxMarginDp = 25f
            private set
    }
}

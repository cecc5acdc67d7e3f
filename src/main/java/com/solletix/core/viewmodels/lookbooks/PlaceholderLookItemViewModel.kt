/*
 * Serves a look item with no real product behind it: it shows the logo placeholder in its loading
 * state, returns a shape-less hotspot icon, and never reports its image as loaded.
 */
package com.solletix.core.viewmodels.lookbooks

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable

import com.solletix.core.library.api.ImageService
import com.solletix.core.library.resources.Resources
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Observable

class PlaceholderLookItemViewModel(private val imageService: ImageService, override val resources: Resources) :
    LookItemViewModelInterface {

    override val hotspotIcon: Drawable get() {
        return ShapeDrawable()
    }

    /**
     * tileSize is ignored; the RxJava 1 placeholder stream is bridged to RxJava 3 and each
     * drawable is wrapped with its own loading state.
     */
    override fun getImage(context: Context, tileSize: Observable<IntArray>): Observable<ProductImageDrawableChange> {
        return RxJavaInterop.toV3Observable(
            imageService.getProductPlaceholder(ImageService.LOGO, ImageService.ProductImageDrawable.LoadingState.LOADING)
        )
                .map { ProductImageDrawableChange(it, it.loadingState, false) }
    }

    /**
     * Width is kept and 50 dp in pixels is added to the height, e.g. [300, 400] with 50 dp as 150
     * px gives [300, 550].
     */
    override fun getCurrentImageSize(tileSize: IntArray): IntArray {
        return intArrayOf(tileSize[0], tileSize[1] + resources.dpToPx(50f))
    }

    override fun imageLoaded(): io.reactivex.rxjava3.core.Observable<Boolean> {
        return io.reactivex.rxjava3.core.Observable.never()
    }
}

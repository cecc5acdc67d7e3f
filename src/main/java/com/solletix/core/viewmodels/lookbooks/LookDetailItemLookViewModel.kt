/*
 * Per-look view model: loads the look's image at a size derived from screen width, holds the
 * selected hotspot as a float fraction mirrored into a BehaviorSubject, and relays hotspot clicks
 * from whichever HotspotManager is bound. bind publishes that manager's click stream and its
 * Disposable publishes an empty Optional. hotspotClicks always follows the latest published
 * stream.
 */
package com.solletix.core.viewmodels.lookbooks

import android.graphics.drawable.Drawable

import com.solletix.core.R
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.reactive3.helpers.WithIndex
import com.solletix.core.library.reactive3.helpers.filterPresent
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.home.GridTileEntry
import com.solletix.core.models.lookbooks.Hotspot
import com.solletix.core.models.lookbooks.Look
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange
import com.solletix.core.views.util.HotspotManager

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject

import kotlin.math.max

class LookDetailItemLookViewModel(
    val imageService: ImageService,
    val look: Look,
    val resources: Resources
) {

    /**
     * Holds the click stream of the bound HotspotManager; an empty Optional marks an unbind.
     */
    private val hotspotClicksSubject = BehaviorSubject.create<Optional<Observable<Int>>>()

    val indexFractionObservable: Observable<Float> get() = indexFractionSubject

    /**
     * concatWith(never) keeps the load from completing, so replay(1).refCount shares the last
     * drawable with every subscriber. WithIndex pairs each emission with its position, so the flag
     * is false only for the first one. Repeats of the same drawable are dropped.
     */
    val image: Observable<ProductImageDrawableChange> =
        RxJavaInterop.toV3Observable(imageService.homeWallImage(resources,
            rx.Observable.just(look.image), rx.Observable.just(getRequestSize()), ImageService.SOLID))
            .concatWith(Observable.never())
            .replay(1)
            .refCount()
            .lift(WithIndex())
            .map { ProductImageDrawableChange(it.second, it.second.loadingState, it.first != 0) }
            .distinctUntilChanged { change -> change.drawable }

    var hotspotIndexFraction: Float = 0f
        set(value)  {
            field = value
            indexFractionSubject.onNext(value)
        }

    /**
     * The property initializer above sets the backing field without calling the setter, so this
     * subject starts at 0f.
     */
    private val indexFractionSubject : BehaviorSubject<Float>
        = BehaviorSubject.createDefault(hotspotIndexFraction)


    val hotspots: List<Hotspot> get() = look.hotspots

    val hotspotIcon: Drawable
        get() = resources.getDrawable(R.string.asset_hotspot_icon)


    fun bind(hotspotManager: HotspotManager): Disposable {
        // toInt truncates, so a fraction of 2.6 selects hotspot 2.
        hotspotManager.selected = hotspotIndexFraction.toInt()
        hotspotClicksSubject.onNext(Optional.of(hotspotManager.hotspotClicks))
        return Disposable.fromAction {
            hotspotClicksSubject.onNext(Optional.empty())
        }
    }

    fun hotspotClicks(): Observable<Int> {
        // switchOnNext subscribes only the most recently published click stream and drops the one
        // before it.
        return Observable.switchOnNext(hotspotClicksSubject
            .filterPresent()
            .map { it ?: Observable.empty() }
        )
    }

    fun getImageViewSize(viewportSize: Observable<IntArray>): Observable<IntArray> {
        return getScaleInfo(viewportSize).map { it.scaledSize }
    }

    /**
     * With refCount, the shared load stays alive until this and every other subscription is
     * disposed.
     */
    fun preloadImage(): Disposable {
        return this.image.subscribe()
    }

    private fun getScaleInfo(viewportSize: Observable<IntArray>): Observable<ImageService.ScaleInfo> {
        val requestImageSize = getRequestSize()
        return viewportSize.map {
            ImageService.ScaleInfo(requestImageSize, scaleForViewportSize(it, requestImageSize))
        }
    }

    private fun getRequestSize(): IntArray {
        val widthPixels = resources.displayMetrics.widthPixels
        // Height is the width times ASPECT_RATIO, rounded; width 1080 with a ratio of 1.5 gives
        // 1620.
        val size = intArrayOf(widthPixels, Math.round(widthPixels.toFloat() * GridTileEntry.ASPECT_RATIO).toInt())
        return LookItemViewModelInterface.getImageSizeImmediate(resources, size)
    }

    /**
     * @param imageSize Size of the requested image
     */
    private fun scaleForViewportSize(viewportSize: IntArray, imageSize: IntArray): Float {
        // Check against empty size, otherwise the ratio would be INFINITY
        if (imageSize.contains(0)) {
            return 1f
        }
        // Viewport 540x800 against image 1080x1620 gives scales 0.5 and about 0.49, both raised to
        // 1, so the result is just VIEWPORT_MIN_SCALE. A viewport of 2160x1620 gives 2.0 and 1.0,
        // so the result is twice VIEWPORT_MIN_SCALE.
        val widthScale = viewportSize[0] / imageSize[0].toFloat()
        val heightScale = viewportSize[1] / imageSize[1].toFloat()
        // Never scale below 1 in either dimension
        return max(max(1f, widthScale), max(1f, heightScale)) * LookDetailViewModel.VIEWPORT_MIN_SCALE
    }

    class Factory @Inject constructor(
        private val imageService: ImageService,
        private val resources: Resources
    ) {
        fun create(look: Look) =
            LookDetailItemLookViewModel(imageService, look, resources)
    }
}

/*
 * Presents one look as a home-wall tile: it loads the look's image at a size derived from the
 * tile, reports when loading has finished, and reveals hotspots one by one once the tile is
 * visible enough. getImage builds a shared image stream and pushes it into imageLoaded, so
 * imageLoaded() follows the newest stream. hotspotStateChanges calls getImage, waits for the first
 * finished drawable, and then reacts to visibility values fed in by setPercentVisible. bind
 * attaches a HotspotManager, and its clicks and touches are forwarded until the returned
 * Disposable is disposed.
 */
package com.solletix.core.viewmodels.lookbooks

import android.content.Context
import android.graphics.drawable.Drawable
import com.solletix.core.R
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.reactive3.helpers.O
import com.solletix.core.library.reactive3.helpers.WithIndex
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.lookbooks.Hotspot
import com.solletix.core.models.lookbooks.Look
import com.solletix.core.ui.HomeWallTileView
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange
import com.solletix.core.views.util.HotspotManager
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

class LookItemViewModel(
        private val imageService: ImageService,
        override val resources: Resources,
        val mainThread: Scheduler,
        val look: Look
) : LookItemViewModelInterface {

    private val percentVisible = BehaviorSubject.create<Float>()

    private val imageUrl = look.image

    /**
     * An empty Optional marks that no manager is bound, which lets unbinding be signalled without
     * completing the subject.
     */
    private val hotspotManagers = BehaviorSubject.create<Optional<HotspotManager>>()

    /**
     * Each getImage call pushes its stream here, and the switchOnNext in imageLoaded() then drops
     * the previous one.
     */
    private var imageLoaded = BehaviorSubject.create<Observable<ProductImageDrawableChange>>()

    lateinit var image: Observable<ProductImageDrawableChange>

    /**
     * Callers must dispose the result to unbind; disposal emits empty, so hotspotClicks and
     * hotspotTouches switch away from this manager.
     */
    override fun bind(hotspotManager: HotspotManager): Disposable {
        hotspotManagers.onNext(Optional.of(hotspotManager))
        return Disposable.fromAction {
            hotspotManagers.onNext(Optional.empty())
        }
    }

    override fun getImage(context: Context, tileSize: Observable<IntArray>): Observable<ProductImageDrawableChange> {
        val imageSize = LookItemViewModelInterface.getImageSize(resources, tileSize)
        // The image field is reassigned on every call. The third constructor argument is false
        // only for a pair whose first element is 0. replay(1).refCount() shares one upstream load
        // while subscribers exist and hands late subscribers the latest change.
        // distinctUntilChanged drops repeats of the same drawable.
        image = RxJavaInterop.toV3Observable(imageService
                .homeWallImage(resources, rx.Observable.just(imageUrl),
                        RxJavaInterop.toV1Observable(imageSize, BackpressureStrategy.DROP), ImageService.SOLID))
                .lift(WithIndex<ImageService.ProductImageDrawable>())
                .map { tuple ->
                    ProductImageDrawableChange(tuple.second, tuple.second.loadingState, tuple.first == null || tuple.first!! != 0)
                }
                .distinctUntilChanged { change -> change.drawable }
                .replay(1)
                .refCount()
        imageLoaded.onNext(image)
        return image
    }

    override fun imageLoaded(): Observable<Boolean> =
        Observable.switchOnNext(imageLoaded)
                .filter { change -> !change.productImageDrawable.imageIsLoading() }
                .map { true }
                .defaultIfEmpty(false)

    override fun hotspotStateChanges(context: Context, tileSize: Observable<IntArray>): Observable<HotspotManager.HotspotStateChange> {
        // distinctUntilChanged keeps values 0.92 then 0.97 from restarting the sequence. Because
        // of switchMap, dropping below the threshold cancels pending starts and emits HideAll.
        val wantsToAppear = percentVisible
                .map { it >= LookItemViewModel.MIN_VISIBILITY_PERCENT_FOR_HOTSPOTS }
                .distinctUntilChanged()
                .switchMap { appear ->
                    if (appear) {
                        // With three hotspots, this emits Start(0) at 0 ms, Start(1) at 750 ms and
                        // Start(2) at 1500 ms on mainThread, then stops.
                        Observable.interval(0L, 750L, TimeUnit.MILLISECONDS, mainThread)
                                .take(look.hotspots.size.toLong())
                                .map { HotspotManager.HotspotStateChange.Start(it.toInt()) }
                    } else {
                        Observable.just(HotspotManager.HotspotStateChange.HideAll)
                    }
                }
        // This also replaces the image field and feeds imageLoaded. Hotspots are gated until the
        // first drawable that is no longer loading.
        return getImage(context, tileSize)
                .filter { change -> !change.productImageDrawable.imageIsLoading() }
                .take(1)
                .switchMap { wantsToAppear }
    }

    override val hotspotClicks: Observable<Int> get() = O.filterPresent(hotspotManagers).switchMap {
        it?.hotspotClicks ?: Observable.empty()
    }

    override val hotspotTouches: Observable<HomeWallTileView.OnTileMotionEvent> get() = O.filterPresent(hotspotManagers).switchMap {
        it?.hotSpotTouches ?: Observable.empty()
    }

    /**
     * The height grows by 50 dp in pixels; if dpToPx(50f) returned 150, a tile of [300, 400] would
     * give [300, 550].
     */
    override fun getCurrentImageSize(tileSize: IntArray): IntArray =
            intArrayOf(tileSize[0], tileSize[1] + resources.dpToPx(50f))

    override val hotspots: List<Hotspot> get() = look.hotspots
    override val hotspotIcon: Drawable get() = resources.getDrawable(R.string.asset_hotspot_icon)

    override fun setPercentVisible(percentage: Float) {
        percentVisible.onNext(percentage)
    }

    class Factory @Inject constructor(
            private val imageService: ImageService,
            val resources: Resources,
            @Named("mainThread") val mainThread: Scheduler
    ) {

        fun createItemViewModel(look: Look): LookItemViewModelInterface =
                LookItemViewModel(imageService, resources, mainThread, look)

        fun createPlaceholderItemViewModel(): LookItemViewModelInterface =
                PlaceholderLookItemViewModel(imageService, resources)
    }

    companion object {
        /**
         * Compared with >= against values from setPercentVisible, so exactly 0.9 already shows
         * hotspots.
         */
        const val MIN_VISIBILITY_PERCENT_FOR_HOTSPOTS = 0.9f

        @JvmStatic
        fun createItemViewModel(imageService: ImageService,
                                resources: Resources,
                                mainThread: Scheduler,
                                look: Look): LookItemViewModelInterface =
            LookItemViewModel(imageService, resources, mainThread, look)
    }
}

/*
 * Drives a horizontal list of product pages for a set of looks, with two products per page, and
 * fetches products for all hotspot ids in look order through a paged datasource. bind wires the
 * adapter and the visible range into the fetch controller, turns hotspot clicks and horizontal
 * swipes into smooth scrolls, and restores latestPageIndex once items exist. lookEvents and
 * pageIndicatorText derive the look, hotspot and page number from the fractional center index, and
 * lookEvents keeps latestPageIndex current. navigationRequests needs bind to have run first,
 * because it reads the adapter that bind stores and clears on dispose.
 */
package com.solletix.core.viewmodels.lookbooks

import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

import com.solletix.core.R
import com.solletix.core.adapters.LookDetailProductPageViewModel
import com.solletix.core.adapters.LookDetailProductPagesAdapter
import com.solletix.core.library.datasources.LookDetailProductPagesDatasource
import com.solletix.core.library.datasources.MultipleDetailedProductsDatasource
import com.solletix.core.library.reactive3.bindings.RxRecyclerView
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.lookbooks.Looks
import com.solletix.core.repositories.ProductRepository
import com.solletix.core.ui.LinearLayoutManager
import com.solletix.core.util.Range
import com.solletix.core.viewmodels.CollectionFetchControllerViewModel
import com.solletix.core.viewmodels.ProductItemViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.math.ceil

class LookDetailProductsViewModel(
    val looks: Looks,
    initialLookIndex: Int,
    initialHotspotIndex: Int,
    productRepository: ProductRepository,
    private val itemViewModelFactory: ProductItemViewModel.Factory,
    val resources: Resources
) : CollectionFetchControllerViewModel<LookDetailProductPagesDatasource.ProductPage, LookDetailProductPageViewModel>() {
    /**
     * Flat ids in look-then-hotspot order, the same order as the page product ranges, so a page's
     * range start plus a position inside that page indexes this list.
     */
    private val allProductIds by lazy {
        looks.flatMap { it.hotspots.flatMap { it.productIds } }
    }

    private val pages = LookDetailProductPages(looks, maxProductsPerPage = 2)
    /**
     * indexOfFirst gives -1 for an unknown hotspot or one without products, which is raised to
     * page 0.
     */
    private var latestPageIndex = pages.firstPageIndexForHotspot(initialLookIndex, initialHotspotIndex).coerceAtLeast(0)
    private var adapter: LookDetailProductPagesAdapter? = null

    init {
        // Ids are listed in the same order as the page product ranges.
        val datasource =
            MultipleDetailedProductsDatasource(productRepository,
                MultipleDetailedProductsDatasource.Spec(looks.flatMap { it.hotspots.flatMap { it.productIds } }))

        setFetchControllerWithDatasource(LookDetailProductPagesDatasource(pages, datasource))
    }

    fun bind(
        productsRecyclerView: RecyclerView,
        productsAdapter: LookDetailProductPagesAdapter,
        productsLayoutManager: LinearLayoutManager,
        scrollInterceptor: View,
        hotspotClicks: Observable<Observable<LookDetailLooksViewModel.HotspotInLook>>
    ): Disposable = CompositeDisposable().apply {
        val adapterBind = RxJavaInterop.toV3Disposable(productsAdapter.bindViewModelForAsyncUsage(this@LookDetailProductsViewModel, productsRecyclerView))
        // Feeds the visible page range to the fetch controller, starting with one page at
        // latestPageIndex; DROP discards range updates the bridged older Rx observable can't yet
        // take.
        val vmBind = RxJavaInterop.toV3Disposable(super.bind(RxJavaInterop.toV1Observable(RxRecyclerView.visibleRange(productsRecyclerView, productsLayoutManager, Range(latestPageIndex, 1)), BackpressureStrategy.DROP)))

        // Stored for navigationRequests and the initial scroll; the last disposable added below
        // clears it.
        adapter = productsAdapter

        // switchOnNext follows only the newest inner click stream, so clicks from earlier streams
        // are ignored.
        val scrollGestures = Observable.switchOnNext(hotspotClicks)
                .subscribe {
                    val hotspot = it
                    val pageIndex = pages.firstPageIndexForHotspot(hotspot.lookIndex, hotspot.hotspotIndex)
                    if (pageIndex < 0) return@subscribe

                    // Fewer milliseconds per inch means a faster smooth scroll: taps use 25,
                    // swipes use 50 or 75.
                    productsLayoutManager.scrollMillisecondsPerInch = 25f
                    productsLayoutManager.startSmoothScroll(scrollInterceptor.context, pageIndex)
                }

        // The threshold is 50 dp converted to pixels.
        val scrollTouches = scrollInterceptor.horizontalScrollGestures(threshold = resources.dpToPx(50f))
                .subscribe {
                    // The first visible page is the swipe's origin, and with no laid-out item the
                    // swipe is ignored.
                    val originIndex = productsLayoutManager.findFirstVisibleItemPosition()
                    if (originIndex == RecyclerView.NO_POSITION) return@subscribe

                    val origin = pages.pages[originIndex]
                    val lookIndex = origin.lookIndex
                    val hotspotIndex = origin.hotspotIndex

                    // Forward swipes go to the next hotspot, backward swipes to the first page of the previous one
                    val targetIndex =
                            if (it.distanceX > 0)
                                // Because && binds tighter than ||, this finds the first page of a
                                // later hotspot in the same look or of any later look. With pages
                                // (L0,H0), (L0,H0), (L0,H1), (L1,H0), a forward swipe from page 1
                                // goes to page 2.
                                pages.pages.indexOfFirst {
                                    it.lookIndex == lookIndex && it.hotspotIndex > hotspotIndex
                                            || it.lookIndex > lookIndex
                                }
                            else
                                pages.pages.indexOfLast {
                                    // Takes the last page of any earlier hotspot, then jumps to
                                    // that hotspot's first page: from page 2 in the example above,
                                    // the last earlier page is 1 (L0,H0), whose first page is 0.
                                    it.lookIndex < lookIndex
                                            || it.lookIndex == lookIndex && it.hotspotIndex < hotspotIndex
                                }.let {
                                    if (it >= 0) {
                                        val pi = pages.pages[it]
                                        pages.firstPageIndexForHotspot(pi.lookIndex, pi.hotspotIndex)
                                    } else -1
                                }

                    if (targetIndex > -1) {
                        val isWithinCurrentLook = pages.pages[originIndex].lookIndex == pages.pages[targetIndex].lookIndex
                        // Landing in another look scrolls slower: 75 ms per inch instead of 50.
                        val duration = if (isWithinCurrentLook) 50f else 75f
                        productsLayoutManager.scrollMillisecondsPerInch = duration
                        productsLayoutManager.startSmoothScroll(scrollInterceptor.context, targetIndex)
                    }
                }

        // With items already present the list jumps at once; otherwise the first data change of
        // the adapter triggers the jump.
        val initialScroll =
                if (productsAdapter.itemCount > 0) {
                    productsLayoutManager.scrollToPosition(latestPageIndex)
                    Disposable.empty()
                }
                else RxRecyclerView.Companion.Adapter.dataChanges(adapter!!)
                        .take(1)
                        .subscribe { productsLayoutManager.scrollToPosition(latestPageIndex) }

        addAll(
                adapterBind,
                vmBind,
                scrollTouches,
                scrollGestures,
                initialScroll,
                Disposable.fromAction { adapter = null }
        )
    }

    /**
     * Bridges each page's older Rx observable to RxJava 3 for the page view model.
     */
    override fun newViewModel(page: rx.Observable<LookDetailProductPagesDatasource.ProductPage>) =
        LookDetailProductPageViewModel(RxJavaInterop.toV3Observable(page), itemViewModelFactory)

    fun pageIndicatorText(recyclerView: RecyclerView, layoutManager: androidx.recyclerview.widget.LinearLayoutManager) =
            pageIndexFraction(recyclerView, layoutManager).map {
                // Rounds the fractional center index to the nearest page and makes it 1-based, so
                // 2.6 shows page 4; the bare number is used when the string lookup yields null.
                val currentPageNumber = Math.round(it) + 1
                resources.getString(R.string.look_detail_page_indicator, currentPageNumber, pages.pageCount) ?: "$currentPageNumber"
            }

    /**
     * Emits for latestPageIndex first, then for every center fraction, storing the truncated
     * fraction so a later bind returns to that page; switchMap drops the unsent events of a
     * previous fraction when a new one arrives.
     */
    fun lookEvents(recyclerView: RecyclerView, layoutManager: androidx.recyclerview.widget.LinearLayoutManager) =
        pageIndexFraction(recyclerView, layoutManager)
            .doOnNext { latestPageIndex = it.toInt() }
            .startWithItem(latestPageIndex.toFloat())
            .switchMap { Observable.fromIterable(lookEventsForPageChange(pages, it)) }

    fun navigationRequests(): Observable<NavigationRequest> =
        adapter!!.productClicks()
            .map {
                // it.first is the page index and it.second the position inside that page: a page
                // with range 4..5 and position 1 gives product 5 of allProductIds.
                pages.pages[it.first.toInt()].productRange.start + it.second.toInt()
            }
            .map<NavigationRequest> { index -> ProductDetailNavigationRequest(MultipleDetailedProductsDatasource.Spec(allProductIds), index) }

    companion object {
        fun pageIndexFraction(recyclerView: RecyclerView, layoutManager: androidx.recyclerview.widget.LinearLayoutManager) =
                RxRecyclerView.centerIndexFraction(recyclerView, layoutManager)

        fun lookEventsForPageChange(pages: LookDetailProductPages, pageFraction: Float): ArrayList<LookEvent> {
            // For non-negative fractions toInt floors, so the leading page is left of center and
            // the trailing page the next one: 2.4 gives pages 2 and 3, while 2.0 gives page 2
            // twice.
            val leadingIndex = pageFraction.toInt()
            val trailingIndex = ceil(pageFraction.toDouble()).toInt()

            // left page, right page
            val leadingLook = pages.pages[leadingIndex]
            val trailingLook = pages.pages[trailingIndex]

            val leadingLookIndex = pages.pages[leadingIndex].lookIndex
            val trailingLookIndex = pages.pages[trailingIndex].lookIndex

            val leadingHotspotIndex = leadingLook.hotspotIndex
            val trailingHotspotIndex = trailingLook.hotspotIndex

            val events = ArrayList<LookEvent>()

            when {
                // Between pages of different looks, the look position moves fractionally (leading
                // page in look 1 at fraction 3.25 gives 1.25), and each look receives its own
                // hotspot.
                leadingLookIndex != trailingLookIndex -> {
                    events.add(LookEvent.ChangeLook(leadingLookIndex + pageFraction % 1))
                    events.add(LookEvent.ChangeHotspot(leadingLookIndex, leadingHotspotIndex.toFloat()))
                    events.add(LookEvent.ChangeHotspot(trailingLookIndex, trailingHotspotIndex.toFloat()))
                }

                leadingHotspotIndex != trailingHotspotIndex -> {
                    // Within one look but across hotspots, only the hotspot position moves
                    // fractionally.
                    events.add(LookEvent.ChangeHotspot(leadingLookIndex, leadingHotspotIndex + pageFraction % 1f))
                }

                else -> {
                    // Both sides show the same hotspot, which includes every whole fraction, so
                    // the look and hotspot values are whole numbers.
                    events.add(LookEvent.ChangeLook(leadingLookIndex.toFloat()))
                    events.add(LookEvent.ChangeHotspot(leadingLookIndex, leadingHotspotIndex.toFloat()))
                }
            }

            return events
        }
    }
}

/**
 * Routes the view's touches through a gesture detector and emits the detector's horizontal scroll
 * events, replacing any existing touch listener; the listener returns the detector's result, so
 * handled touches are consumed.
 */
fun View.horizontalScrollGestures(threshold: Int): Observable<ScrollEvent> {
	return Observable.create { emitter ->

		val listenerCallback = { event: ScrollEvent ->
			if (emitter.isDisposed.not()) {
				emitter.onNext(event)
			}
		}
		val detector = GestureDetectorCompat(context, HorizontalScrollListener(listenerCallback, threshold))
		val listener = {
			_: View, event: MotionEvent ->
			detector.onTouchEvent(event)
		}
		setOnTouchListener(listener)
		// MainThreadDisposable runs onDispose on the main thread, where removing the touch
		// listener belongs.
		emitter.setDisposable(object : MainThreadDisposable() {
			override fun onDispose() {
				this@horizontalScrollGestures.setOnTouchListener(null)
			}
		})
	}
}

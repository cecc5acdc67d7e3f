/*
 * Presents one lookbook's looks as a paged collection of item view models and turns user input
 * into navigation requests. Loading starts when something subscribes to collectionChanges. Until
 * the looks arrive, placeholder items fill the collection. Each successful load stores the looks
 * and clears the cached item view models, so later getObject calls build real items. bind routes
 * back clicks, cart requests, item selections and hotspot clicks into one subject, which
 * navigationRequests exposes.
 */
package com.solletix.core.viewmodels.lookbooks

import android.os.Bundle

import com.solletix.core.R
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.library.reactive.helpers.collection.ObservableMap
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.Tuple
import com.solletix.core.models.lookbooks.Looks
import com.solletix.core.repositories.LookbookRepository
import com.solletix.core.viewmodels.CatalogBrowsePageFragmentViewModel
import com.solletix.core.viewmodels.base.CollectionViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LookDetailNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

class LookbookViewModel(
        repository: LookbookRepository,
        private val itemViewModelFactory: LookItemViewModel.Factory,
        private val lookbookId: Int,
        val showToolbar: Boolean,
        private val resources: Resources,
        private val analyticsTracker: AnalyticsTracker
) : CollectionViewModel<LookItemViewModelInterface>, CatalogBrowsePageFragmentViewModel {
    class Factory @Inject constructor(
            private val repository: LookbookRepository,
            private val itemViewModelFactory: LookItemViewModel.Factory,
            private val analyticsTracker: AnalyticsTracker,
            private val resources: Resources
    ) {
        fun create(lookbookId: Int, showToolbar: Boolean): LookbookViewModel {
            return LookbookViewModel(
                repository,
                itemViewModelFactory,
                lookbookId,
                showToolbar,
                resources,
                analyticsTracker
            )
        }

        /**
         * Reads the keys written by bundle(). A missing key gives the Bundle defaults, id 0 and
         * showToolbar false.
         */
        fun create(arguments: Bundle): LookbookViewModel {
            return create(arguments.getInt(KEY_ID), arguments.getBoolean(KEY_SHOW_TOOLBAR))
        }
    }

    companion object {
        const val KEY_ID = "key_id"
        const val KEY_SHOW_TOOLBAR = "key_show_toolbar"

        fun bundle(id: Int, showToolbar: Boolean): Bundle = Bundle().apply {
            putInt(KEY_ID, id)
            putBoolean(KEY_SHOW_TOOLBAR, showToolbar)
        }
    }

    /**
     * Stays null until the repository emits. While null, the object count is three and getObject
     * returns placeholders.
     */
    private var looks: Looks? = null
    /**
     * Caches item view models by index. Its change stream drives the hotspot click wiring in bind.
     */
    private val viewModels = ObservableMap<Int, LookItemViewModelInterface>()
    private val navigationRequests: PublishSubject<NavigationRequest> = PublishSubject.create()

    /**
     * If the repository fails, the error is printed and the stream completes without emitting, so
     * placeholders remain. On each emission, the looks are stored before the cache is cleared, and
     * both happen before subscribers see the change event. replay(1).refCount() shares one
     * repository subscription and replays the latest event to late subscribers. The upstream
     * subscription is disposed once every subscriber has left.
     */
    private val collectionChanges: Observable<CollectionChangeEvent> =
            repository.getLookbookDetail(lookbookId).map { it.looks }
                    .onErrorResumeNext(Function { e: Throwable ->
                        System.err.println(e.message)
                        Observable.empty()
                    })
                    .doOnNext { new -> looks = new }
                    .map { SomethingChangedEvent.INSTANCE as CollectionChangeEvent }
                    .doOnNext { viewModels.clear() }
                    .replay(1)
                    .refCount()


    override fun onVisibilityWillChange(visible: Boolean) {
    }

    override fun onPageScrolled(position: Float) {
    }

    // Three placeholder items are shown until the looks have loaded
    override fun getObjectCount(): Int {
        return looks?.size ?: 3
    }

    /**
     * Builds each item on first request and reuses it until the next load clears the cache.
     * Whether a placeholder or a real item is built depends on whether looks had loaded at that
     * moment.
     */
    override fun getObject(index: Int): LookItemViewModelInterface {
        var livmi = viewModels[index]
        if (livmi == null) {
            looks.let {
                livmi = if (it == null) itemViewModelFactory.createPlaceholderItemViewModel() else {
                    itemViewModelFactory.createItemViewModel(it[index])
                }
            }
            viewModels.put(index, livmi!!)
        }
        return livmi!!
    }

    /**
     * The leading event lets the UI draw the three placeholders at once, before the load finishes.
     */
    override fun collectionChanges(): rx.Observable<CollectionChangeEvent> =
            RxJavaInterop.toV1Observable(collectionChanges.startWithItem(SomethingChangedEvent.INSTANCE), BackpressureStrategy.DROP)

    /**
     * The caller owns the returned Disposable, and disposing it stops all routing. A selected
     * index is treated as a click on hotspot 0 of that look.
     */
    fun bind(selectedIndexes: Observable<Int>,
             backClicks: Observable<Any>,
             cartButtonNavRequests: Observable<NavigationRequest>): Disposable =
            CompositeDisposable().apply {
                add(backClicks.map { BackRequest }.subscribe { navigationRequests.onNext(it) })
                add(cartButtonNavRequests.subscribe { navigationRequests.onNext(it) })
                add(
                    selectedIndexes
                        .concatMap { index -> navRequestForItemClick(index)?.let { Observable.just<NavigationRequest>(it) } ?: Observable.empty<NavigationRequest>() }
                        .subscribe {navigationRequests.onNext(it) }
                )
                add(
                    viewModels.asObservableV3()
                        .switchMap {
                            val mapOfStreams = it.map {(key, item) ->
                                item.hotspotClicks.map { hotspotIndex -> Tuple.create(key, hotspotIndex) }
                            }
                            Observable.merge(mapOfStreams)
                        }
                        .concatMap { tuple -> navRequestForItemClick(tuple.first, tuple.second)?.let { Observable.just<NavigationRequest>(it) } ?: Observable.empty<NavigationRequest>() }
                        .subscribe { navigationRequests.onNext(it) }
                )
            }

    override fun navigationRequests(): rx.Observable<NavigationRequest> =
            RxJavaInterop.toV1Observable(navigationRequests, BackpressureStrategy.DROP)

    fun title(): String {
        return resources.getString(R.string.lookbooks_title)
    }

    /**
     * Returns null while the looks are unloaded or when either index is too large. Because the
     * default hotspot is 0, selecting a look with no hotspots produces no request.
     */
    private fun navRequestForItemClick(lookIndex: Int, hotspotIndex: Int = 0):
            NavigationRequest? {
        return looks?.let {
            if (lookIndex < it.size && hotspotIndex < it[lookIndex].hotspots.size) {
                return LookDetailNavigationRequest(
                    lookbookId,
                    it[lookIndex].id,
                    hotspotIndex
                )
            }
            null
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume, this reads the lazy title, which is null if the lookbook is not in
        // the repository cache.
        analyticsTracker.viewLookbook(lookbookId, title)
    }

    /**
     * Computed once, so later changes in the repository cache are not reflected here.
     */
    private val title: String? by lazy {repository.getLookbookFromCache(lookbookId)?.title}
}

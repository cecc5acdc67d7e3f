/*
 * Backs the lookbook overview page as a lazily filled collection of tile view models. Each list
 * from the repository replaces the cached lookbooks, clears cached tiles and emits one generic
 * change event, so the view rebuilds and getObject recreates tiles on demand. bind hands in the
 * selected-index and cart navigation streams, and navigationRequests turns selections into
 * lookbook or video requests merged with cart requests, so bind must come first.
 */
package com.solletix.core.viewmodels.lookbooks

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.solletix.core.R
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.library.reactive.helpers.collection.ObservableMap
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent
import com.solletix.core.library.reactive3.helpers.O
import com.solletix.core.library.resources.Resources
import com.solletix.core.models.lookbooks.Lookbook
import com.solletix.core.models.lookbooks.LookbookDetail
import com.solletix.core.repositories.LookbookRepository
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.CatalogBrowsePageFragmentViewModel
import com.solletix.core.viewmodels.base.CollectionViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookVideoNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject

class LookbooksViewModel(
        repository: LookbookRepository,
        private val resources: Resources,
        private val tileViewModelFactory: LookbooksItemViewModel.Factory,
        private val analyticsTracker: AnalyticsTracker,
) :
    CollectionViewModel<LookbooksItemViewModel>,
    CatalogBrowsePageFragmentViewModel {

    class Factory @Inject constructor(
            var repository: LookbookRepository,
            var resources: Resources,
            var tileViewModelFactory: LookbooksItemViewModel.Factory,
            var analyticsTracker: AnalyticsTracker,
    ) {
        fun createViewModel(): LookbooksViewModel =
            LookbooksViewModel(
                repository,
                resources,
                tileViewModelFactory,
                analyticsTracker,
            )
    }

    private val viewModels = ObservableMap<Int, LookbooksItemViewModel>()
    /**
     * Holds the current index stream for switchOnNext; the bind disposable swaps in an empty one
     * so old selections stop.
     */
    private val selectedIndexes = BehaviorSubject.create<Observable<Int>>()

    private var cartButtonNavRequests: Observable<NavigationRequest>? = null

    /**
     * Null until the repository first emits, which only happens while collectionChanges is
     * subscribed.
     */
    private var lookbooks: List<Lookbook>? = null

    private val collectionChanges: Observable<CollectionChangeEvent>

    init {
        // The list is stored and the cache cleared before the event reaches subscribers, so they
        // read the new data; share keeps one repository subscription for all of them.
        collectionChanges = repository.getLookbooks()
            .doOnNext { lookbooks = it }
            .map { SomethingChangedEvent.INSTANCE as CollectionChangeEvent }
            .doOnNext { viewModels.clear() }
            .share()
    }

    fun title(): String {
        return resources.getString(R.string.lookbooks_title)
    }

    override fun getObjectCount(): Int {
        return lookbooks?.size ?: 0
    }

    /**
     * Builds and caches a tile on first access; throws if no list has arrived yet or the index is
     * out of range.
     */
    override fun getObject(index: Int): LookbooksItemViewModel? {
        var vm = viewModels[index]
        if (vm == null) {
            vm = tileViewModelFactory.createImageTileViewModel(lookbooks!![index])
            viewModels.put(index, vm)
        }

        return vm
    }

    override fun collectionChanges(): rx.Observable<CollectionChangeEvent> {
        return RxJavaInterop.toV1Observable(collectionChanges, BackpressureStrategy.DROP)
    }

    /**
     * Disposing resets both streams, but a navigationRequests already built keeps the cart stream
     * it captured.
     */
    fun bind(selectedIndexes: Observable<Int>, cartButtonNavRequests: Observable<NavigationRequest>): Disposable {
        this.selectedIndexes.onNext(selectedIndexes)
        this.cartButtonNavRequests = cartButtonNavRequests

        return Disposable.fromAction {
            this.selectedIndexes.onNext(Observable.empty())
            this.cartButtonNavRequests = null
        }
    }

    /**
     * Indexes past the list end, or any before a list arrives, yield an empty Optional and are
     * filtered out: with three lookbooks, index 3 emits nothing. Video-type lookbooks get a video
     * request, others a regular one. The cart stream is read when this is called, so calling
     * before bind throws.
     */
    override fun navigationRequests(): rx.Observable<NavigationRequest> {
        return Observable.switchOnNext(selectedIndexes
                .map { it ?: Observable.empty<Int>() })
                .map {
                    lookbooks?.let { lookbooks ->
                        if (it >= lookbooks.count()) Optional.empty<NavigationRequest>()
                        else {
                            if (lookbooks[it].type == LookbookDetail.TYPE.VIDEO.id) {
                                Optional.of<NavigationRequest>(LookbookVideoNavigationRequest(lookbooks[it].id))
                            } else {
                                Optional.of<NavigationRequest>(LookbookNavigationRequest(lookbooks[it].id))
                            }
                        }
                    } ?: Optional.empty<NavigationRequest>()
                }
                .let { O.filterPresent(it) }
                .let { Observable.merge(it, cartButtonNavRequests!!)  }
                .let { RxJavaInterop.toV1Observable(it, BackpressureStrategy.DROP) }
    }

    /**
     * Nothing to set up here; data comes from the repository stream and bind.
     */
    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
    }

    /**
     * Logs an overview view on every resume.
     */
    override fun onResume() {
        super.onResume()
        analyticsTracker.viewLookbooksOverview()
    }

    override fun onPageScrolled(positionOffset: Float) {
    }

    override fun onPause() {
    }

    override fun onVisibilityWillChange(visible: Boolean) {
    }
}

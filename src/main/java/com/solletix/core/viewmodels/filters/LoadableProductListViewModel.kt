/*
 * Turns a stream of load requests and the bound fragment's result counts into a list-screen state,
 * then into pairs of animated transitions between states. Subclasses supply datasourceSpecs and
 * baseSpec. bind must come first, because doneLoading and navigationRequests dereference the
 * stored fragment stream as soon as their observables are built. events merges start and done
 * events, state maps them to State and records lastEmittedState, and stateChanges turns
 * consecutive states into hide-or-fade and show-or-slide steps.
 */
package com.solletix.core.viewmodels.filters

import com.solletix.core.R
import com.solletix.core.fragments.LoadableProductListFragment
import com.solletix.core.fragments.ProductListFragment
import com.solletix.core.library.datasources.ProductDatasourceFactory
import com.solletix.core.library.datasources.ProductSelectionDatasource
import com.solletix.core.library.reactive.helpers.WithPrevious
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.Tuple
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subscriptions.Subscriptions

abstract class LoadableProductListViewModel(
        val resources: Resources,
        @Named("mainThread") protected val mainThreadScheduler: Scheduler) {
    private var productListFragments: Observable<ProductListFragment>? = null
    /**
     * Updated in state's doOnNext, so a new subscriber resumes from the last shown state instead
     * of START.
     */
    protected var lastEmittedState: State = State.START

    enum class State {
        START, LOADING, RESULTS, NO_FILTERED_RESULTS, NO_RESULTS
    }

    class StateChange(val state: State, val animation: LoadableProductListFragment.Animation) {
        override fun toString(): String {
            return animation.name + " " + state.toString()
        }
    }

    data class LoadRequest(val spec: ProductDatasourceFactory.Spec, val forced: Boolean = false)

    /**
     * The 200 ms debounce on the main-thread scheduler drops short-lived states, such as a quick
     * LOADING before RESULTS. startWith plus distinctUntilChanged stops the current state from
     * replaying as a new change.
     */
    val stateChanges: Observable<List<StateChange>>
        get() = state
                .debounce(200, TimeUnit.MILLISECONDS, mainThreadScheduler)
                .startWith(lastEmittedState)
                .distinctUntilChanged()
                .lift(WithPrevious())
                .map({ changes ->
                    val result: MutableList<StateChange> = LinkedList()
                    // first is the previous value and is null only on the first emission; second
                    // is the current value.
                    val oldState = changes.first
                    val newState = changes.second
                    if (oldState == null) {
                        // Always show the first load, never fade.
                        result.add(StateChange(newState, LoadableProductListFragment.Animation.SHOW))
                    } else {
                        // If there is an old state, then this older state needs to fade out and the new state to fade in.
                        // If however the change is going to Results, then we will do a slide up/down animation instead.
                        result.add(StateChange(oldState, if (oldState == State.RESULTS) LoadableProductListFragment.Animation.HIDE else LoadableProductListFragment.Animation.FADE_OUT))
                        // For example, LOADING to RESULTS yields FADE_OUT LOADING then SLIDE_IN_UP
                        // RESULTS, while RESULTS to NO_FILTERED_RESULTS yields HIDE RESULTS then
                        // FADE_IN NO_FILTERED_RESULTS.
                        result.add(StateChange(newState, if (newState == State.RESULTS) LoadableProductListFragment.Animation.SLIDE_IN_UP else LoadableProductListFragment.Animation.FADE_IN))
                    }
                    result
                })

    /**
     * A zero count whose spec equals baseSpec becomes NO_RESULTS, and a zero count with any other
     * spec becomes NO_FILTERED_RESULTS. For example, a count of 5 with any spec becomes RESULTS.
     */
    val state: Observable<State>
        get() {
            return events
                    .map({
                        if (it is Event.StartLoading) {
                            State.LOADING
                        } else {
                            // The cast holds because Event is sealed with only StartLoading and
                            // DoneLoading.
                            val doneLoading: Event.DoneLoading = it as Event.DoneLoading
                            if (doneLoading.count == 0) {
                                if (doneLoading.productSelectionSpec == baseSpec) {
                                    State.NO_RESULTS
                                } else {
                                    State.NO_FILTERED_RESULTS
                                }
                            } else {
                                State.RESULTS
                            }
                        }
                    })
                    .doOnNext({ lastEmittedState = it })
                    .startWith(lastEmittedState)
                    .distinctUntilChanged()
        }

    /**
     * Each read builds a new merge, and doneLoading uses !!, so reading state or stateChanges
     * before bind throws.
     */
    private val events: Observable<Event>
        get() {
            return Observable.merge(startLoading(), doneLoading());
        }

    abstract val datasourceSpecs: Observable<LoadRequest>

    abstract val baseSpec: ProductSelectionDatasource.Spec?

    sealed class Event {
        class StartLoading(val spec: ProductDatasourceFactory.Spec) : Event()
        // The spec is nullable because it is read from the fragment view model.
        class DoneLoading(val count: Int, val productSelectionSpec: ProductDatasourceFactory.Spec?) : Event() {
            override fun toString(): String {
                return "DoneLoading; results:$count$productSelectionSpec"
            }
        }
    }

    /**
     * The loading texts and the no-results subtitle are fixed placeholders; only the no-results
     * title is read from string resources.
     */
    open fun getLoadingTitle(): Observable<String> {
        return Observable.just("LOADING_TITLE")
    }

    open fun getLoadingSubtitle(): Observable<String> {
        return Observable.just("LOADING_SUBTITLE")
    }

    open fun getNoResultsTitle(): String {
        return resources.getString(R.string.filter_no_results_primary_text)
    }

    open val noResultsSubTitle: String
        get() = "NO_RESULTS_SUB_TITLE"

    /**
     * Only the stored reference is cleared on unsubscribe; observables already built from it keep
     * running.
     */
    open fun bind(productListFragment: Observable<ProductListFragment>): Subscription {
        productListFragments = productListFragment
        return Subscriptions.create {
            productListFragments = null
        }
    }

    /**
     * check throws IllegalStateException when bind has not run or the returned subscription has
     * been unsubscribed.
     */
    fun assertBound() {
        check(productListFragments != null) {
            "LoadableProductListViewModel.bind() not called or accessed after unbind "
        }
    }

    private fun startLoading(): Observable<Event> {
        return datasourceSpecs.map {
            return@map Event.StartLoading(it.spec)
        }
    }

    /**
     * switchMap follows only the latest fragment and view model, and a null view model emits
     * nothing. startWith(null) reports the current count at once, then the count and spec are read
     * again on every collection change.
     */
    private fun doneLoading(): Observable<Event> {
        return productListFragments!!
                .switchMap { it.fragmentViewModel }
                .switchMap { if (it != null) it.collectionChanges().startWith(null as CollectionChangeEvent?).map { _ -> Tuple(it.objectCount, it.spec) } else Observable.empty() }
                .map { tuple ->
                    Event.DoneLoading(tuple.first, tuple.second)
                }
    }

    /**
     * Throws AssertionError when unbound; otherwise it forwards requests from the latest non-null
     * fragment view model.
     */
    open fun navigationRequests(): Observable<NavigationRequest> {
        if (productListFragments == null) {
            throw AssertionError("LoadableProductListViewModel.bind() should be called before calling LoadableProductListViewModel.itemClick()")
        }
        return productListFragments!!.switchMap { it.fragmentViewModel }.switchMap { it?.navigationRequests() ?: Observable.empty() }
    }
}

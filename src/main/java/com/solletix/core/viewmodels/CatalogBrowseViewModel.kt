/*
 * Drives a catalog browsing screen as a reducer over events. Tab selections, back presses, page
 * filter signals, load results and external events are merged and folded with scan into a State,
 * and each new State is saved in Model so a recreated view model can resume. The reducer starts
 * loading by pushing request events onto an effects subject. Side pipelines load page view models
 * and then menu children, and feed the results back through internalEvents. Other pipelines
 * forward navigation requests from pages, the cart button and the filter button to
 * bindings.navigationRequest, and apply filter results delivered through onResult. Each side
 * subscription is handed to the subscriptions callback as an RxJava 1 Subscription, so the owner
 * controls its lifetime.
 */
package com.solletix.core.viewmodels

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import com.google.android.material.tabs.TabLayout
import com.solletix.core.R
import com.solletix.core.fragments.FragmentResultHandler
import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.catalog.CatalogBrowseSpec
import com.solletix.core.library.catalog.LiveCatalogBrowseSpec
import com.solletix.core.library.menu.CatalogMenuController
import com.solletix.core.library.reactive.bindings.RxTabLayout
import com.solletix.core.library.reactive3.helpers.toV1Subscription
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.F
import com.solletix.core.library.util.Tuple
import com.solletix.core.models.catalog.products.sorting_filter.SortingAndFilterList
import com.solletix.core.models.navigation.MenuItem
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.OpenFiltersNavigationRequest
import com.solletix.core.views.MenuItemTabView

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject

import rx.Subscription

/**
 * The side pipelines are subscribed while state is being initialised, so they run from
 * construction. The reducer itself only runs once something subscribes to state.
 */
class CatalogBrowseViewModel(
    dependencies: Dependencies,
    model: Model,
    bindings: Bindings,
    subscriptions: (Subscription) -> Unit
) : BaseViewModel<CatalogBrowseViewModel.Dependencies, CatalogBrowseViewModel.Model, CatalogBrowseViewModel.Bindings>(
    dependencies,
    model,
    bindings,
), FragmentViewModel, LoadableViewModel, FragmentResultHandler {
    companion object {
        const val PAGE = "page"
        /**
         * Reads the spec stored under PAGE and returns its rootMenuItemIdentifier. The cast throws
         * if some other Parcelable type is stored under that key.
         */
        fun rootItemIdentifier(bundle: Bundle): String? {
            return F.optionalMap(bundle.getParcelable<Parcelable>(PAGE)) { page -> (page as CatalogBrowseSpec).rootMenuItemIdentifier } as String?
        }

        /**
         * Builds the arguments that the state initialiser reads back from bindings.arguments. The
         * spec must also implement Parcelable, or the cast throws.
         */
        fun bundle(page: CatalogBrowseSpec): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(PAGE, page as Parcelable)
            return bundle
        }
    }

    /**
     * Feedback channel merged into the reducer's events. The load pipelines and handleReset push
     * here.
     */
    private var internalEvents = PublishSubject.create<Event>()
    /**
     * Entry point for events from outside. Events such as OnPause fall through updateState's else
     * branch and leave state unchanged.
     */
    var externalEvents: PublishSubject<Event> = PublishSubject.create<Event>()
    /**
     * Fed by onResult. Only SortingAndFilterList values are consumed, by the filter-result
     * pipeline.
     */
    var resultSubject: PublishSubject<Any?> = PublishSubject.create<Any?>()
    var vmSubs = CompositeDisposable()
    var navigationIcon: Drawable = dependencies.resources.getDrawable(R.string.asset_back_arrow)
    /**
     * Unlike navigationIcon, which is resolved once at construction, these getters fetch the
     * drawable on every access.
     */
    val brandLogo: Drawable
        get() = this.dependencies.resources.getDrawable(R.string.asset_brand_logo_titlebar,R.string.asset_brand_logo)
    val filterButtonResetIcon: Drawable
        get() = this.dependencies.resources.getDrawable(R.string.asset_filters_reset)

    /**
     * Built once at construction. The returned stream is cold, so no event is reduced until it is
     * subscribed.
     */
    var state: Observable<State> = run {

        // Restores the saved state when there is one. Otherwise it wraps the argument spec into a
        // fresh item on tab 0. requireNotNull throws if the arguments hold no spec under PAGE.
        val initialState = model.latestState ?: run {
            val spec = requireNotNull((bindings.arguments.getParcelable<Parcelable>(PAGE) as CatalogBrowseSpec?)?.let {
                dependencies.specFactory.create(it)
            })
            val itemState = State.ItemState(spec, 0)
            State(itemState)
        }

        // With no topFragment bound, the page-driven pipelines below never emit: no filter
        // visibility, no filter activity, no page navigation, and no handling of filter button
        // clicks or filter results.
        val topFragment = bindings.topFragment ?: Observable.empty()

        // Only SELECTED tab events count. Selecting the tab at position 2, for example, becomes
        // UserTappedMenuItem(2).
        val tabSelectionEvents = bindings.tabEvents
                .filter { it.second == RxTabLayout.Event.SELECTED }
                .map { it.first.position }
                .map { Event.UserTappedMenuItem(it) }
        // switchMap follows only the current top fragment's page view model. Changing fragment
        // drops the previous page's streams.
        val pageViewModelsObservable = topFragment.switchMap(CatalogBrowseViewModelCurrentPageFragmentViewModel1)
        val pageFilterAndSortButtonVisibilityEvents = pageViewModelsObservable
                .switchMap(CatalogBrowseViewModelFilterButtonVisibilityEvent1)
                .map { Event.FilterAndSortButtonVisibilityEvent(it) }
        // doOnError only logs here. The error still reaches the merged event stream.
        val filterAndSortingEvents = pageViewModelsObservable
                .switchMap(CatalogBrowseViewModelFilterActivityEvent1)
                .doOnError{it: Throwable -> reportError("filterUpdate",it)}
                .map { Event.FilterAndSortingEvent(it) }
        // All three back sources record the same analytics event and then collapse into a single
        // Back event.
        val backEvents = Observable.merge(
                bindings.toolBarBackButtonClicks
                        .doOnNext { dependencies.analyticsTracker.eventNavigationBarBackButtonTapped() },
                bindings.categoryBarBackButtonClicks
                        .doOnNext { dependencies.analyticsTracker.eventNavigationBarBackButtonTapped() },
                bindings.systemBackPress
                        .doOnNext { dependencies.analyticsTracker.eventNavigationBarBackButtonTapped() })
                .map { Event.Back }
        // The LoadInitial emitted by just arrives on subscription. It makes the reducer request
        // page view models when the current item has none yet.
        val events = Observable.merge(listOf(
                tabSelectionEvents,
                internalEvents,
                externalEvents,
                pageFilterAndSortButtonVisibilityEvents,
                filterAndSortingEvents,
                backEvents,
                Observable.just(Event.LoadInitial())
        ))

        // The reducer pushes load requests here. It is a PublishSubject, so the consuming
        // pipelines below must already be subscribed when scan starts. That holds because they
        // subscribe during construction.
        val effects = PublishSubject.create<Event>()

        // scan emits initialState first and then each reduced state, and every emitted state is
        // saved to the model. replay(1).refCount() shares one fold among all subscribers and gives
        // late subscribers the latest state. After every subscriber leaves, a new subscription
        // restarts the fold from the same initialState.
        val vmLifetimeObservable = events
                .scan(initialState) { state, event -> updateState(state, event, effects) }
                .doOnNext { model.latestState = it }
                .replay(1)
                .refCount()

        // Keeps only page view model requests. Because of switchMap, a newer request replaces an
        // in-flight one. Each result carries the item it was loaded for, so the reducer can
        // discard results for an item that is no longer current.
        effects
                .flatMap { if (it is Event.LoadCurrentItemPageViewModels) Observable.just(it.item) else Observable.empty() }
                .switchMap(ItemPageModelsSource)
                .subscribe { (item, vmList) ->
                    internalEvents.onNext(Event.CurrentItemPageViewModelsDidLoad(item, vmList))
                }
                .also {
                    subscriptions(it.toV1Subscription())
                }

        // Second load stage. The reducer requests children only after storing page view models,
        // and the result comes back as CurrentItemPageChildrenDidLoad.
        effects
                .flatMap { if (it is Event.LoadCurrentItemPageChildren) Observable.just(it.item) else Observable.empty() }
                .switchMap(ItemPageMenuLoader(dependencies))
                .subscribe { (item, childrenMap) ->
                    internalEvents.onNext(Event.CurrentItemPageChildrenDidLoad(item, childrenMap))
                }
                .also {
                    subscriptions(it.toV1Subscription())
                }

        // Forwards navigation requests raised by the current page, converting its RxJava 1 stream
        // to RxJava 3.
        pageViewModelsObservable
                .switchMap { it.navigationRequests().toV3Observable() }
                .doOnError{it: Throwable -> reportError("pdvNav",it)}
                .subscribe { bindings.navigationRequest.onNext(it) }
                .also {
                    subscriptions(it.toV1Subscription())
                }

        // Cart navigation requests pass straight through to the shared navigation subject after
        // being recorded in analytics.
        bindings.cartButtonNavigationRequests
                .doOnError{it: Throwable -> reportError("cartNav",it)}
                .doOnNext { dependencies.analyticsTracker.eventNavigationBarCartButtonTapped() }
                .subscribe { bindings.navigationRequest.onNext(it) }
                .also {
                    subscriptions(it.toV1Subscription())
                }

        // A click with no page view model yet emitted is dropped by withLatestFrom, and pages that
        // fail FilterablePagePredicate are ignored. The request passes this view model as its
        // result handler, so the filter screen's answer returns through onResult.
        bindings.filterButtonClicks
                .withLatestFrom(pageViewModelsObservable) { _, viewModel -> viewModel }
                .filter(FilterablePagePredicate)
                .switchMap(FilterSortingQuery)
                .doOnError{it: Throwable -> reportError("filterButClicks",it)}
                .subscribe {
                    // This throws if FilterSortingQuery emits a null first value.
                    bindings.navigationRequest.onNext(OpenFiltersNavigationRequest(
                            it.first!!,
                            it.second,
                            it.third,
                            this)
                    )
                }
                .also {
                    subscriptions(it.toV1Subscription())
                }

        // asFilterableVM is forced non-null only after FilterablePagePredicate has passed. The
        // clear event is recorded before reset() runs.
        bindings.filterButtonResetClicks
                .withLatestFrom(pageViewModelsObservable) { _, viewModel -> viewModel }
                .filter(FilterablePagePredicate).map { it.asFilterableVM()!! }
                .doOnNext { dependencies.analyticsTracker.eventFilteringAndSortingCleared() }
                .doOnError{it: Throwable -> reportError("filterButResClick",it)}
                .subscribe { it.reset() }
                .also {
                    subscriptions(it.toV1Subscription())
                }

        // Each SortingAndFilterList is paired with the latest filterable page view model. Results
        // that arrive before any such view model has emitted are dropped.
        resultSubject
                .ofType(SortingAndFilterList::class.java)
                .withLatestFrom(pageViewModelsObservable.filter(FilterablePagePredicate).map { it.asFilterableVM()!! }, SortingFilterPairer)
                .doOnError{it: Throwable -> reportError("filterRes",it)}
                .subscribe(SortingFilterApplier)
                .also {
                    subscriptions(it.toV1Subscription())
                }

        // Becomes the value of state. The side pipelines above are already live at this point.
        vmLifetimeObservable
    }

    /**
     * Marks the model as initialized and hands it back, carrying latestState for a later restore.
     */
    override fun unbind(): Model = model.also { it.isInitialized = true }

    override fun navigationRequests(): rx.Observable<NavigationRequest> = bindings.navigationRequest

    /**
     * Queues a Reset for the reducer and answers true at once, without waiting for the new state.
     */
    fun handleReset(): Observable<Boolean> {
        internalEvents.onNext(Event.Reset)
        return Observable.just(true)
    }

    override fun loadingSucceeded(): Observable<Boolean> = Observable.just(true)

    fun bind(): CompositeDisposable = vmSubs

    /**
     * A null result is ignored, so only non-null values reach resultSubject.
     */
    override fun onResult(result: Any?) {
        if (result != null) resultSubject.onNext(result)
    }

    /**
     * specFactory wraps the argument spec for the initial item. menuController builds specs for
     * drilled-in items in updateState.
     */
    class Dependencies @Inject constructor(
            var resources: Resources,
            var menuController: CatalogMenuController,
            var analyticsTracker: AnalyticsTracker,
            var specFactory: LiveCatalogBrowseSpec.Factory,
    )

    /**
     * Outlives a single binding. latestState is overwritten with every state the fold emits.
     */
    class Model @JvmOverloads constructor(
            var latestState: State? = null,
            var isInitialized: Boolean = false
    )

    class Bindings(
            var topFragment: Observable<NavigationControllerFragmentInterface>?,
            var arguments: Bundle,
            var tabEvents: Observable<Tuple<TabLayout.Tab, RxTabLayout.Event>>,
            var filterButtonClicks: Observable<Unit>,
            var cartButtonNavigationRequests: Observable<NavigationRequest>,
            var filterButtonResetClicks: Observable<Any?>,
            var toolBarBackButtonClicks: Observable<Any?>,
            var categoryBarBackButtonClicks: Observable<Unit>,
            var systemBackPress: Observable<Any?>,

    ) {
        /**
         * The single output for navigation: page requests, cart and filter requests, and the
         * BackRequest raised by the reducer.
         */
        val navigationRequest: rx.subjects.PublishSubject<NavigationRequest> = rx.subjects.PublishSubject.create<NavigationRequest>()
    }

    /**
     * Reducer handlers that change anything work on deepCopy(), leaving the input State object
     * unchanged.
     */
    data class State (
            var currentItem: ItemState,
            var previousItems: List<ItemState> = listOf(),
            var filtersAndSort: FilterAndSortState = FilterAndSortState.NotAvailable,
    ) {
        /**
         * The back button shows when there is drill-down history, when the current spec is not the
         * catalog root, or in preview.
         */
        val backButtonVisibility: Boolean
            get() = previousItems.isNotEmpty()
                    || currentItem.spec.isRootOfCatalog == false
                    || currentItem.spec.isPreview
        /**
         * One tab per loaded page view model, or none before pages load. The selection flag is
         * always passed as false here.
         */
        val categoryBarMenuItemSpecs: List<MenuItemTabView.MenuItemSpec>
            get() = currentItem.pageViewModels?.let { pageViewModels: List<CatalogBrowsePageViewModel> ->
                pageViewModels.map { vm ->
                    MenuItemTabView.MenuItemSpec(vm.title, false, vm.id)
                }
            } ?: listOf()

        /**
         * The category bar shows when any page's menu item must always be shown. It stays hidden
         * until pages load.
         */
        val categoryBarVisibility: Boolean
            get() = currentItem.pageViewModels?.any {
                it.page.menuItem.shouldAlwaysBeShown()
            } ?: false

        sealed class FilterAndSortState {
            class Available(val active: Boolean) : FilterAndSortState()
            object NotAvailable : FilterAndSortState()

            /**
             * Reads as false for NotAvailable, so callers need not distinguish the two cases.
             */
            val isActive
                get() = when (this) {
                    is NotAvailable -> {
                        false
                    }
                    is Available -> {
                        this.active
                    }
                }
        }

        /**
         * One level of drill-down: its spec, selected tab, the selected child's filter signals and
         * how far page loading has got.
         */
        data class ItemState (
                val spec: LiveCatalogBrowseSpec,
                private var _selectedIndex: Int,
                var childState: ChildItemState = ChildItemState(null, null),
                var pages: PagesState? = null) {
            /**
             * Changing the index clears childState, so filter signals from the old tab do not
             * carry over. For example, 0 to 2 clears it, while 2 to 2 keeps it.
             */
            var selectedIndex: Int
                get() = _selectedIndex
                set(index: Int) {
                    if (index != _selectedIndex) {
                        _selectedIndex = index
                        childState = ChildItemState(null, null)
                    }
                }

            val menuItems: List<MenuItem>?
                get() = pageViewModels?.map { p: CatalogBrowsePageViewModel -> p.page.menuItem }
            /**
             * Null before pages load. get throws if selectedIndex is beyond the loaded list.
             */
            val selectedPageViewModel: CatalogBrowsePageViewModel?
                get() = pageViewModels?.get(selectedIndex)
            /**
             * Loading moves pages from null to PagesLoaded to PagesAndChildrenLoaded. Both loaded
             * states expose the same view model list.
             */
            val pageViewModels: List<CatalogBrowsePageViewModel>?
                get() = pages?.let { page ->
                    when(page){
                        is PagesState.PagesAndChildrenLoaded -> page.pageViewModels
                        is PagesState.PagesLoaded -> page.pageViewModels
                    }
                }
            fun updateChildShowSortingAndFiltersButton(show: Boolean) {
                childState.showSortingAndFiltersButton = show
            }

            fun updateChildSortingAndFiltersActive(active: Boolean) {
                childState.sortingAndFiltersActive = active
            }

            /**
             * Creates new ItemState, ChildItemState and pages wrappers, but the view model lists
             * and the children map are shared with the source.
             */
            fun copyState(): ItemState = ItemState(spec, _selectedIndex, childState.copy(), pages?.copyState())

            data class ChildItemState (
                var showSortingAndFiltersButton: Boolean? = null,
                var sortingAndFiltersActive: Boolean? = null
            )

            sealed class PagesState {
                data class PagesLoaded (
                    val pageViewModels: List<CatalogBrowsePageViewModel>,
                ) : PagesState()

                data class PagesAndChildrenLoaded(
                    val pageViewModels: List<CatalogBrowsePageViewModel>,
                    val pageChildren: Map<String, List<MenuItem>>
                ) : PagesState()

                fun copyState() = when (this) {
                    is PagesLoaded -> PagesLoaded(pageViewModels)
                    is PagesAndChildrenLoaded -> PagesAndChildrenLoaded(pageViewModels, pageChildren)
                }
            }

            /**
             * Null until children have loaded, or when the map has no entry for that page view
             * model's id.
             */
            fun getPageChildren(index : Int) : List<MenuItem>? =
                    when(val pages = this.pages) {
                        is PagesState.PagesAndChildrenLoaded -> {
                            val vm = pages.pageViewModels[index]
                            pages.pageChildren[vm.id]
                        }

                        else -> null
                    }
        }

        /**
         * filtersAndSort changes only once both child flags are known. For example, show=true with
         * active=null leaves it unchanged, and a later active=false yields Available(false).
         */
        fun updateCurrentItemChildSortingAndFiltersActive(active: Boolean) {
            currentItem.updateChildSortingAndFiltersActive(active)
            filtersAndSort = currentItemChildFilterAndSortState ?: filtersAndSort
        }

        fun updateCurrentItemChildShowSortingAndFiltersButton(show: Boolean) {
            currentItem.updateChildShowSortingAndFiltersButton(show)
            filtersAndSort = currentItemChildFilterAndSortState ?: filtersAndSort
        }

        fun deepCopy() = State(
            currentItem.copyState(),
            previousItems.map { i -> i.copyState() },
            filtersAndSort,
        )

        /**
         * Null until both flags are set. If the button is hidden, the result is NotAvailable
         * regardless of the active flag.
         */
        private val currentItemChildFilterAndSortState: FilterAndSortState?
            get() {
                val showSortingAndFiltersButton = currentItem.childState.showSortingAndFiltersButton
                val sortingAndFiltersActive = currentItem.childState.sortingAndFiltersActive
                return if (showSortingAndFiltersButton != null && sortingAndFiltersActive != null) {
                    if (showSortingAndFiltersButton)
                        FilterAndSortState.Available(sortingAndFiltersActive)
                    else
                        FilterAndSortState.NotAvailable
                } else {
                    null
                }
            }
    }

    sealed class Event {
        class LoadInitial : Event()
        class LoadCurrentItemPageViewModels(val item: State.ItemState) : Event()
        class CurrentItemPageViewModelsDidLoad(val item: State.ItemState,val pageViewModels: List<CatalogBrowsePageViewModel>) : Event()
        class LoadCurrentItemPageChildren(val item:State.ItemState) : Event()
        class CurrentItemPageChildrenDidLoad(
                val item: State.ItemState,
                val children: Map<String, List<MenuItem>>
        ) : Event()
        class UserTappedMenuItem(val index:Int) : Event()
        object Back : Event()
        object Reset : Event()
        class FilterAndSortButtonVisibilityEvent(val visible: Boolean) : Event()
        class FilterAndSortingEvent(val filterAndSortingIsActive: Boolean) : Event()
        class OnPause : Event()
        class OnAppearTransitionStart : Event()
        class OnDisappearTransitionStart : Event()
    }

    /**
     * Returns either the input state unchanged or a modified deep copy. Loads are requested
     * through effects, and leaving the screen through bindings.navigationRequest.
     */
    private fun updateState(state: State, event: Event, effects: PublishSubject<Event>): State {
        when (event) {
            is Event.LoadInitial -> {
                // A restored item that already has pages is not reloaded.
                state.currentItem.let {
                    if (state.currentItem.pages == null){
                        effects.onNext(Event.LoadCurrentItemPageViewModels(it))
                    }
                }
            }

            is Event.CurrentItemPageViewModelsDidLoad -> {
                // A different spec means the user has moved to another item, and non-null pages
                // means they are already loaded. Either way the result is discarded.
                if (event.item.spec == state.currentItem.spec && state.currentItem.pages == null) {
                    return state.deepCopy().also {
                        it.currentItem.pages = State.ItemState.PagesState.PagesLoaded(event.pageViewModels)
                        // Requests the second stage for the copy's current item, which has the
                        // same spec as the event's item.
                        effects.onNext(Event.LoadCurrentItemPageChildren(it.currentItem))
                    }
                } else {
                    //do nothing
                }
            }
            is Event.LoadCurrentItemPageChildren -> {
            }

            is Event.CurrentItemPageChildrenDidLoad -> {
                val pages = state.currentItem.pages
                // Children are accepted only after PagesLoaded and only for the same spec, so a
                // stale or duplicate result is ignored.
                if (event.item.spec == state.currentItem.spec && pages is State.ItemState.PagesState.PagesLoaded ) {
                    return state.deepCopy().also {
                        it.currentItem.pages = State.ItemState.PagesState.PagesAndChildrenLoaded(pages.pageViewModels, event.children)
                    }
                } else {
                    //do nothing
                }
            }



            is Event.UserTappedMenuItem -> {
                // Nothing happens until page view models are loaded.
                state.currentItem.pageViewModels?.get(event.index)?.page?.menuItem?.let { clickedMenuItem ->
                    val updatedState = state.deepCopy()

                    val children = state.currentItem.getPageChildren(event.index)
                    // Taps are ignored until the children of the page are loaded
                    if (children != null) {
                        // With zero or one children, the tap only selects the tab. With more, it
                        // drills in: with children [a, b, c], the new spec is
                        // MenuItemSpec(clicked.id, a.id) on tab 0.
                        if(children.isEmpty() || children.size <= 1) {
                            updatedState.currentItem.selectedIndex = event.index
                        }else {
                            updatedState.apply {
                                // The item being left is pushed onto the history with its tab and
                                // loaded pages, so Back restores it without reloading.
                                previousItems = previousItems.plus(state.currentItem)
                                currentItem = State.ItemState(LiveCatalogBrowseSpec(
                                    dependencies.menuController,
                                    CatalogBrowseSpec.MenuItemSpec(clickedMenuItem.id,children.first().id)
                                ), 0)
                            }.also{
                                // The new item has no pages yet, so loading starts for it here.
                                effects.onNext(Event.LoadCurrentItemPageViewModels(it.currentItem))
                            }
                        }
                        return updatedState
                    }
                }
            }

            is Event.FilterAndSortButtonVisibilityEvent -> {
                return state.deepCopy().also {
                    it.updateCurrentItemChildShowSortingAndFiltersButton(event.visible)
                }
            }

            is Event.FilterAndSortingEvent -> {
                return state.deepCopy().also {
                    it.updateCurrentItemChildSortingAndFiltersActive(event.filterAndSortingIsActive)
                }
            }

            is Event.Back -> {
                // Back works in order of priority: first return to tab 0, then pop one drill-down
                // level, then leave the screen. Three presses at depth one on tab 3 do these in
                // turn.
                return state.deepCopy().also {
                    //If Selected Tab is not 0, navigate back to 0
                    if (it.currentItem.selectedIndex != 0){
                        it.currentItem.selectedIndex = 0
                    }

                    //If currentItem not Root: Navigate one level back
                    else if(it.previousItems.isNotEmpty()) {
                        it.currentItem = it.previousItems.last()
                        it.previousItems = it.previousItems.dropLast(1)
                    }

                    //else Emit BackRequest
                    else {
                        // Raised synchronously from inside scan, and the state is otherwise
                        // unchanged.
                        bindings.navigationRequest.onNext(BackRequest)
                    }
                }
            }

            is Event.Reset -> {
                // Returns to the first item in the history with tab 0 and clears the history. With
                // no history, only tab 0 is selected.
                return state.deepCopy().also {
                    if (it.previousItems.isNotEmpty()) {
                        it.currentItem = it.previousItems.first().apply {
                            selectedIndex = 0
                        }
                        it.previousItems = listOf()
                    } else {
                        it.currentItem.selectedIndex = 0
                    }
                }
            }


            else -> {
            }
        }

        // The same object is returned. scan still emits it, so subscribers see a repeated state.
        return state
    }
    /**
     * Only logs, under a tag formed by prefixing sub. It neither recovers from the error nor
     * rethrows it.
     */
    fun reportError(sub: String, e: Throwable) {
        Log.e("XYZ$sub", "reportError: $e")
    }

}

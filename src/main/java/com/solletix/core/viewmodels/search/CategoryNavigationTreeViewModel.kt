/*
 * Drives a drill-down category menu: taps, back presses, scroll offsets and resets become Action
 * values, which a scan folds into a linked chain of State levels, one per opened menu item. bind
 * connects the view's streams to that pipeline and returns a Disposable that ends it. headerState,
 * treeList and navigationRequests read the same action and state streams through subjects that
 * each bind replaces. latestState mirrors the newest state so that clicks, back handling and
 * onSaveInstanceState can read it synchronously. onCreateViewModel must run before bind for a
 * saved chain of ids to be restored.
 */
package com.solletix.core.viewmodels.search

import android.os.Bundle
import com.solletix.core.R
import com.solletix.core.library.analytics.AnalyticsTracker
import com.solletix.core.library.menu.CatalogMenuController
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.Tuple
import com.solletix.core.library.util.withPrevious
import com.solletix.core.models.navigation.AllSubcategoryMenuItem
import com.solletix.core.models.navigation.CategoryMenuItem
import com.solletix.core.models.navigation.LookbookMenuItem
import com.solletix.core.models.navigation.MenuItem
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

class CategoryNavigationTreeViewModel @Inject constructor(
        var menuController: CatalogMenuController,
        var analyticsTracker: AnalyticsTracker,
        var resources: Resources
) {
    /**
     * Ids of a restored level chain, current level first. Non-null only between onCreateViewModel
     * and the first state emitted after bind, which clears it.
     */
    private var savedItemIds: ArrayList<String>? = null
    private val KEY_SAVED_STATE = "solletix:CategoryNavigationTreeViewModel:savedState"

    /**
     * Starts at the root with no children, the case in which bind fetches the root's children. It
     * outlives each binding, so a later bind resumes from the last state.
     */
    private var latestState = State(
        item = CatalogMenuController.ROOT_ITEM,
        children = listOf(),
        initialScrollY = 0,
        previous = null
    )
    /**
     * The getter follows whichever action stream was pushed last, so subscribers made before bind
     * or kept across rebinds see the newest binding, and see nothing once disposal pushes an empty
     * stream.
     */
    private var actionsSubject = BehaviorSubject.create<Observable<Action>>()
    private val actions: Observable<Action> get() = Observable.switchOnNext(actionsSubject)
    /**
     * Same switching for states, so headerState and treeList work regardless of when they are
     * subscribed relative to bind.
     */
    private var stateSubject = BehaviorSubject.create<Observable<State>>()
    private val state: Observable<State> get() = Observable.switchOnNext(stateSubject)

    fun onCreateViewModel(savedInstanceState: Bundle) {
        // Yields null when the bundle holds no saved chain, and bind then starts from latestState.
        savedItemIds = savedInstanceState.getStringArrayList(KEY_SAVED_STATE)
    }

    fun bind(
            treeListClicks: Observable<Int>,
            backClicks: Observable<Any>,
            scrollY: Observable<Int>,
            treeViewClickable: Observable<Boolean>
    ): Disposable {
        val disposables = CompositeDisposable()

        // Pushed before the actions stream exists: the scan receives actions only once
        // actionsSubject gets its stream below. replay(1).refCount lets every state subscriber
        // share one scan and receive the newest state on subscribe.
        stateSubject.onNext(
                actions.scan(latestState) { state, action ->
                    updateState(state, action)
                }.replay(1).refCount()
        )

        val fetchChildItems: (MenuItem) -> Observable<Action> = { menuItem ->
            childItems(menuItem)
                    .map {
                        // A child list counts as a deeper level only if some child is not an alias
                        // of the tapped item. An empty list, or one of aliases only, makes the tap
                        // a leaf, which leaves the state unchanged.
                        val innerItem = it.find { item -> !item.isAliasOfParent }

                        if (innerItem != null) {
                            Action.ItemTapped(menuItem, it)
                        } else {
                            Action.LeafItemTapped(menuItem)
                        }
                    }
        }

        // Restored ids take priority and replace the whole state once their items have loaded.
        val initialActions = savedItemIds?.let { s: ArrayList<String> ->
            this.createState(s)
                    .map { Action.Replace(it) }
        } ?: run {
            // Fetch child items for the root item only when first starting
            if (latestState.item == CatalogMenuController.ROOT_ITEM && latestState.children.isEmpty()) {
                fetchChildItems(latestState.item)
            } else {
                Observable.empty()
            }
        }

        val treeListItemsTapped = PublishSubject.create<Unit>()

        // Each click first signals treeListItemsTapped so the scroll offset is saved on the level
        // being left. It then maps the index into the children currently shown. share lets the
        // fetch and the analytics use one subscription to the clicks.
        val treeLeafItemsTapped =
                treeListClicks
                        .doOnNext { treeListItemsTapped.onNext(Unit) }
                        .map { latestState.children[it] }
                        .share()

        // Internal actions pass only while the latest clickable value is true. The initial true
        // lets them through before the view reports anything.
        val treeViewisClickable =  treeViewClickable.startWithItem(true)

        val internalActionsWithTreeClickable = internalActions.withLatestFrom(treeViewisClickable){ action, clickable: Boolean ->
            action to clickable
        }

        // SaveScrollY needs scrollY to have emitted at least once, because withLatestFrom drops
        // taps until then. switchMap drops the child fetch of an earlier tap when a newer tap
        // arrives.
        actionsSubject.onNext(
                Observable.merge(
                        listOf(
                                backClicks.map { Action.BackTapped }.share(),
                                treeListItemsTapped.withLatestFrom(scrollY){ _, y -> Action.SaveScrollY(y)},
                                treeLeafItemsTapped.switchMap(fetchChildItems).replay(1).refCount(),
                                initialActions.replay(1).refCount(),
                                internalActionsWithTreeClickable.filter { it.second }.map { it.first }
                        )
                )
        )

        // After each forward step, requests the children of every item on the new level and
        // discards the results. A failure is dropped for its item only.
        treeList()
                .switchMap {
                    if (it.second == Animation.PUSH) {
                        Observable.merge(it.first.children.map {
                            RxJavaInterop.toV3Observable(menuController.childItems(it))
                                    .onErrorResumeNext { _: Throwable -> Observable.empty<List<MenuItem>>() }
                        })
                    } else {
                        Observable.empty<List<MenuItem>>()
                    }
                }
                .subscribe({}, { System.err.println(it.message) })
                .addTo(disposables)


        // Keeps the shared scan connected for the whole binding and mirrors each state into
        // latestState. It also clears savedItemIds so a later bind does not restore the old chain
        // again.
        state
                .doOnNext {
                    latestState = it
                    savedItemIds = null
                }
                .map { it.children }
                .onErrorResumeNext {
                    System.err.println(it.message)
                    Observable.empty<List<MenuItem>>()
                }
                .subscribe()
                .addTo(disposables)


        // Every resolved tap is reported, whether it turns out to be a branch or a leaf.
        treeLeafItemsTapped.subscribe {
            analyticsTracker.eventSearchCategoriesMenuItemTapped(it)
        }.addTo(disposables)

        // Runs on dispose. Swapping in empty streams ends the actions and states seen by every
        // switchOnNext subscriber, including those outside this Disposable.
        Disposable.fromAction {
            actionsSubject.onNext(Observable.empty())
            stateSubject.onNext(Observable.empty())
        }.addTo(disposables)

        return disposables
    }

    /**
     * Inputs to updateState. ItemTapped carries the already fetched children, so the reducer stays
     * synchronous.
     */
    sealed class Action {
        data class ItemTapped(val tappedItem: MenuItem, val childItems: List<MenuItem>) : Action()
        data class LeafItemTapped(val tappedItem: MenuItem) : Action()
        object BackTapped : Action()
        object Reset : Action()
        data class Replace(val state: State) : Action()
        data class SaveScrollY(val y: Int): Action()
    }

    /**
     * One level of the tree, linked to the level it was opened from. children and initialScrollY
     * are mutable and take part in equality, like every constructor field.
     */
    data class State(val item: MenuItem,
                     var children: List<MenuItem>,
                     var initialScrollY: Int,
                     val previous: State?) {

        /**
         * Follows previous links down to the level that has none.
         */
        val root: State get() {
            return previous?.root ?: this
        }

        /**
         * Ids from this level down to the root. For root R, then A, then current B, it gives [B,
         * A, R], and createState rebuilds the chain from this order.
         */
        val list: ArrayList<String> get() {
            if (previous == null) {
                return arrayListOf(item.id)
            } else {
                return ArrayList(arrayListOf(item.id) + previous.list)
            }
        }

    }

    enum class Animation {
        PUSH,
        POP,
        INSTANT
    }

    /**
     * Emits whether a back step is possible and the current title. A null title falls back to the
     * root title string.
     */
    fun headerState(): Observable<Tuple<Boolean, String>> {
        return state
                .map {
                    val isGreaterThanRoot = it.previous != null
                    return@map Tuple(isGreaterThanRoot, it.item.title ?: resources.getString(R.string.search_categories_navigation_tree_root_title))
                }
    }

    /**
     * Loads each id's item and its first child list, then links the levels. Every level restarts
     * at scroll 0.
     */
    private fun createState(s: ArrayList<String>): Observable<State> {
        val singles = s.map {
            return@map RxJavaInterop.toV3Observable(menuController.getItem(it))
                    .take(1)
                    .flatMap { item ->
                        return@flatMap childItems(item).take(1).map {
                            State(item, it, 0, null)
                        }
                    }
        }
        // concat keeps the id order, and toList waits for every lookup, which take(1) makes
        // finite.
        return Observable.concat(singles)
                .toList()
                .toObservable()
                .map {
                    // Walking the list backwards rebuilds the links: for [B, A, R] it makes R,
                    // then A with previous R, then B with previous A, and returns B.
                    var lastState: State? = null
                    for (item in it.reversed()) {
                        lastState = item.copy(previous = lastState)
                    }
                    // An empty id list yields the empty root state. If any lookup fails, the root
                    // state with its fetched children is used instead.
                    lastState ?: State(CatalogMenuController.ROOT_ITEM, listOf(), 0, null)
                }
                .onErrorResumeNext { _: Throwable ->
                    childItems(CatalogMenuController.ROOT_ITEM)
                            .take(1)
                            .map { State(CatalogMenuController.ROOT_ITEM, it, 0, null) }
                            .onErrorResumeNext { _: Throwable -> Observable.empty<State>() }
                }
    }

    /**
     * Pairs each state with how the view should move to it. The first element of the withPrevious
     * pair is treated as the prior state and may be null, the second as the current one. A first
     * emission, an unchanged state or a prior equal to the empty initial root gives INSTANT. A
     * current level whose previous equals the prior is a PUSH, and any other change, such as back
     * or reset, is a POP.
     */
    fun treeList(): Observable<Pair<State, Animation>> {
        return RxJavaInterop.toV3Observable(
                RxJavaInterop.toV1Observable(state, BackpressureStrategy.DROP).withPrevious()
        ).map {
            val state = it.first
            val animation: Animation
            animation = if (state != null && state != it.second) {
                if (state != State(
                            CatalogMenuController.ROOT_ITEM, listOf(), initialScrollY = 0, previous = null)) {
                    if (state == it.second.previous) {
                        Animation.PUSH
                    } else {
                        Animation.POP
                    }
                } else {
                    Animation.INSTANT
                }
            } else {
                Animation.INSTANT
            }

            return@map Pair(it.second, animation)
        }
    }

    /**
     * Only leaf taps on category or all-subcategory items lead anywhere, both to browsing by
     * categoryId. Every other action maps to nothing.
     */
    fun navigationRequests(): Observable<NavigationRequest> {
        return actions.flatMap { action ->
            when {
                action is Action.LeafItemTapped && action.tappedItem is CategoryMenuItem -> {
                    val category = action.tappedItem.category
                    val categoryId = category.categoryId
                    return@flatMap Observable.just(CatalogBrowseNavigationRequest(categoryId))
                }
                action is Action.LeafItemTapped && action.tappedItem is AllSubcategoryMenuItem -> {
                    val category = action.tappedItem.category
                    val categoryId = category.categoryId
                    return@flatMap Observable.just(CatalogBrowseNavigationRequest(categoryId))
                }
                else -> Observable.empty<NavigationRequest>()
            }
        }
    }

    /**
     * Returns to the bottom level of the chain, which keeps its children and saved scroll. It is
     * dropped while the tree view reports it is not clickable.
     */
    fun handleReset() {
        internalActions.onNext(Action.Reset)
    }

    /**
     * Returns true to consume the back press whenever latestState has a level below it. At the
     * root it returns false, so the caller handles the press.
     */
    fun onInterceptBackPressed(): Boolean {
        return if (latestState.previous != null) {
            internalActions.onNext(Action.BackTapped)
            true
        } else {
            false
        }
    }

    /**
     * Actions raised by method calls rather than by view streams. They pass through the clickable
     * gate from bind and are lost while no binding is subscribed.
     */
    private val internalActions = PublishSubject.create<Action>()

    /**
     * A tap on a new item stacks a level on the current one. Back pops to previous or stays at the
     * root, reset returns to the root, replace swaps in the restored chain, and leaf taps change
     * nothing.
     */
    private fun updateState(state: State, action: Action): State {
        return when (action) {
            is Action.ItemTapped -> {
                if(action.tappedItem == state.item){ // Re-tapping the current item replaces it at the same level
                    State(action.tappedItem, action.childItems, 0, state.previous)
                }
                else State(action.tappedItem, action.childItems, 0, state)
            }
            is Action.BackTapped -> state.previous ?: state
            is Action.Reset -> state.root
            is Action.Replace -> action.state
            is Action.SaveScrollY -> { // Mutates the current state in place
                // The pushed level's previous is this same object, so going back later finds the
                // saved offset. The scan re-emits the same instance, which treeList reports as
                // INSTANT.
                state.let {
                    it.initialScrollY = action.y
                    it
                }
            }
            is Action.LeafItemTapped -> state
        }
    }

    /**
     * The comparison with ROOT_ITEM uses equals, so only the root's list is filtered.
     */
    fun childItems(menuItem: MenuItem): Observable<List<MenuItem>> {
        return RxJavaInterop.toV3Observable(menuController
            .childItems(menuItem))
            .map { items ->
                if (menuItem == CatalogMenuController.ROOT_ITEM) {
                    // Hide the home and lookbook items at the root
                    items.filter {
                        it.id != "menu_item_home" && it.id != LookbookMenuItem.IDENTIFIER
                    }
                } else {
                    items
                }
            }
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Saves only the id chain, current level first. Scroll offsets and child lists are
        // reloaded on restore.
        outState.putStringArrayList(KEY_SAVED_STATE, latestState.list)
    }
}

/*
 * Runs an order history screen as an event-driven state machine. UI interactions and repository
 * results become Event values pushed into a BehaviorSubject; reducer folds them into State through
 * scan, and one replayed, shared state stream feeds both rendering in component() and the
 * side-effect pipelines set up in init. The first page loads when the seeded state is LOADING, and
 * later pages load when scrolling nears the end or the list is too short to scroll. Every list
 * update starts image loading, whose ImageLoaded event is what moves the screen to LIST.
 * Repository results are posted through the main-thread scheduler before becoming events, and
 * every subscription opened here is handed to the injected subscription callback.
 */
package com.solletix.core.viewmodels.orders

import android.content.Context
import android.widget.ImageView
import androidx.transition.Fade
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.components.ComponentHostView
import com.solletix.core.library.reactive3.helpers.toV1Observable
import com.solletix.core.library.reactive3.helpers.toV1Subscription
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.models.orders.Order
import com.solletix.core.models.orders.Orders
import com.solletix.core.repositories.OrderRepository
import com.solletix.core.util.SizeHelper
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.AttachableI
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.ComponentViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.DrawableChange
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.HomeRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.OrderHistoryDetailNavigationRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import rx.Subscription

class OrderHistoryOverviewViewModel @Inject constructor(
        override val dependencies: Dependencies,
        override val model: Model,
        override val bindings: Bindings,
        val subscription: (Subscription) -> Unit
) : BaseViewModel<OrderHistoryOverviewViewModel.Dependencies, OrderHistoryOverviewViewModel.Model, OrderHistoryOverviewViewModel.Bindings>(dependencies, model, bindings),
        FragmentViewModel,
        ComponentViewModel<OrderHistoryOverviewComponent> {

    /**
     * Single entry point for all events; scan in state consumes it.
     */
    private val events: BehaviorSubject<Event> = BehaviorSubject.create()
    /**
     * Set when a page fails to load. It stops the NotScrollable check from requesting the same
     * page again in a loop. Every LoadingFinished clears it.
     */
    private var pageFailed = false
    /**
     * A PublishSubject, so only subscribers present at emission time receive a request.
     */
    private val navigationRequests: PublishSubject<NavigationRequest> = PublishSubject.create()
    /**
     * The seed comes from cached complete orders (see State.create). replay(1).refCount() shares
     * one scan among all subscribers and hands the latest state to late ones such as component().
     */
    private val state: Observable<State> = events
            .scan(State.create(dependencies.repository.getCompleteOrders()), this::reducer)
            .replay(1).refCount()

    init {
        // The reducer never produces LOADING, so this only fires when the seed state was LOADING,
        // meaning no cached orders. distinctUntilChanged keeps repeated LOADING states from
        // issuing duplicate requests.
        state
                .map { it.screen }
                .distinctUntilChanged()
                .filter { it == State.Screen.LOADING }
                .subscribe { requestOrders() }
                .toV1Subscription()
                .also(subscription)

        // The combiner receives untyped values, hence the cast back to pairs. combineLatest emits
        // only after every order's image source has emitted once. switchMap drops the image batch
        // of an older list when a newer page arrives. For an empty list, combineLatest completes
        // without emitting, so no ImageLoaded follows.
        state
                .filter { it.listUpdated }
                .switchMap { state ->
                    Observable.combineLatest(
                            state.orders.list
                                    .map { order ->
                                        getImage(order)
                                                .map { order.id to it }
                                    }
                    ) { combined ->
                        combined.map { it as Pair<String, ImageService.ProductImageDrawable> }.toMap()
                    }
                }
                .subscribe { drawableMap ->
                    events.onNext(Event.ImageLoaded(drawableMap))
                }
                .toV1Subscription()
                .also(subscription)

        // orderClicks only emits while a list is shown; the reducer turns the tap into a detail
        // navigation request.
        orderClicks()
                .subscribe { orderId ->
                    events.onNext(Event.UserTappedOrder(orderId))
                }
                .toV1Subscription()
                .also(subscription)

        OrderHistoryOverviewComponent.toolbarNavigationItemClicks(bindings.componentHostView)
                .subscribe { events.onNext(Event.Back) }
                .toV1Subscription()
                .also(subscription)

        // Goes straight to navigation without passing through the reducer, since it changes no
        // state.
        OrderHistoryOverviewComponent.emptyComponentButtonClicks(bindings.componentHostView)
                .subscribe { navigationRequests.onNext(HomeRequest) }
                .toV1Subscription()
                .also(subscription)

        // load the next page once less than 15% of the list is left to scroll
        OrderHistoryOverviewComponent.remainingScrollPercentage(bindings.componentHostView)
                .map { it < 0.15 }
                .distinctUntilChanged()
                .filter { it }
                .subscribe { events.onNext(Event.ReachingScrollingEnd) }
                .toV1Subscription()
                .also(subscription)

        // Handles a first page too short to scroll, which would never produce
        // ReachingScrollingEnd. Each time the screen becomes LIST, it checks 100 ms later on the
        // main thread whether the content can scroll; if not, it requests the next page. Example
        // cycle: LIST → NotScrollable → LIST_UPDATING → ImageLoaded → LIST → check again, until a
        // page fills the view or the cursor runs out.
        state
                .map { it.screen }
                .distinctUntilChanged()
                .filter { it == State.Screen.LIST && !pageFailed }
                .delay(100, TimeUnit.MILLISECONDS, dependencies.mainThreadScheduler)
                .map {
                    OrderHistoryOverviewComponent.notScrollable(bindings.componentHostView)
                }
                .filter { it }
                .subscribe {
                    events.onNext(Event.NotScrollable)
                }
                .toV1Subscription()
                .also(subscription)
    }

    /**
     * Runs on every event. copy() is shallow, so orders and changeMap are shared with the previous
     * state and later mutated in place. The three flags are reset first, so only the event that
     * sets them carries them. Navigation and paging side effects are fired from inside the
     * reducer.
     */
    private fun reducer(previous: State, event: Event): State = previous.copy().also { new ->
        new.refresh = true
        new.listUpdated = false
        new.animate = false
        when {
            event == Event.Back -> {
                navigationRequests.onNext(BackRequest)
            }
            event is Event.LoadingFinished -> {
                pageFailed = false
                when {
                    // The repository signals failure with the EMPTY_INSTANCE sentinel, which turns
                    // into the FAILED screen.
                    event.orders == Orders.EMPTY_INSTANCE -> {
                        new.screen = State.Screen.FAILED
                        new.animate = true
                    }
                    // EMPTY only when the result has no orders, no further cursor and nothing was
                    // shown before.
                    event.orders.list.isEmpty() && event.orders.nextCursor == null && previous.orders.list.isEmpty() -> {
                        new.screen = State.Screen.EMPTY
                        new.animate = true
                    }
                    // Appending a later page; the screen stays as it is until images for the grown
                    // list arrive.
                    previous.orders.list.isNotEmpty() -> {
                        new.concatOrders(event.orders)
                        new.listUpdated = true
                    }
                    else -> {
                        // First page: active orders are moved to the front and the reordered list
                        // is written back to the repository.
                        new.orders = event.orders
                        new.segmentOrders(dependencies.repository)
                        new.listUpdated = true
                    }
                }
            }
            event == Event.UpdatingOverview -> {
                // Only a visible LIST can start updating, so paging events during LOADING, EMPTY
                // or FAILED change no screen.
                if (previous.screen == State.Screen.LIST) {
                    new.screen = State.Screen.LIST_UPDATING
                }
            }
            event == Event.UpdatingFailed -> {
                // A failed page keeps the orders already loaded and returns to LIST, marking
                // pageFailed.
                if (previous.screen == State.Screen.LIST_UPDATING) {
                    pageFailed = true
                    new.screen = State.Screen.LIST
                }
            }
            event is Event.UserTappedOrder -> {
                navigationRequests.onNext(OrderHistoryDetailNavigationRequest(event.orderId))
            }
            event is Event.ReachingScrollingEnd || event == Event.NotScrollable -> {
                when {
                    // Pages only when a cursor exists and no page is in flight. Otherwise refresh
                    // is cleared so component() emits nothing for this event.
                    previous.orders.nextCursor != null && previous.screen != State.Screen.LIST_UPDATING -> {
                        // updateOrders posts its events through the scheduler rather than emitting
                        // directly, so the scan is not re-entered during this reduction.
                        updateOrders(new.orders.nextCursor.toString())
                    }
                    else -> {
                        new.refresh = false
                    }
                }
            }
            // This is the only transition into LIST. The fade runs only when arriving from another
            // screen, for example LOADING → LIST. updated() decides refresh.
            event is Event.ImageLoaded -> {
                new.updated(event.drawableMap)
                new.screen = State.Screen.LIST
                if (previous.screen != State.Screen.LIST) {
                    new.animate = true
                }
            }
        }
    }

    // region components
    override fun component(): rx.Observable<OrderHistoryOverviewComponent> = state
            .filter { it.refresh }
            .doOnNext {
                if (it.animate) {
                    // Starts the transition before the new component is created, so the screen
                    // change fades in.
                    bindings.componentHostView.beginDelayedTransition(Fade(Fade.IN))
                }
            }
            .map {
                // Both list screens render the same overview; the state itself is passed along so
                // rows can use changeMap. The else branch covers a null screen.
                when (it.screen) {
                    State.Screen.LOADING -> OrderHistoryOverviewComponent.createOverviewLoading(
                            dependencies.resources,
                            dependencies.storeConfiguration.shouldShowOrderHistoryListThumbnails()
                    )
                    State.Screen.EMPTY -> OrderHistoryOverviewComponent.createOverviewEmpty(dependencies.resources)
                    State.Screen.LIST_UPDATING -> OrderHistoryOverviewComponent.createOverview(
                            dependencies.resources,
                            it.orders.list,
                            it,
                            dependencies.storeConfiguration.shouldShowOrderHistoryListThumbnails()
                    )
                    State.Screen.LIST -> OrderHistoryOverviewComponent.createOverview(
                            dependencies.resources,
                            it.orders.list,
                            it,
                            dependencies.storeConfiguration.shouldShowOrderHistoryListThumbnails()
                    )
                    State.Screen.FAILED -> OrderHistoryOverviewComponent.createFailed(dependencies.resources)
                    else -> OrderHistoryOverviewComponent.createOverviewEmpty(dependencies.resources)
                }
            }
            .toV1Observable()

    /**
     * Uses the image of the item with the highest fullPrice. An order with no items, or whose top
     * item has no image, gets the placeholder in FAILED loading state.
     */
    fun getImage(order: Order)
            : Observable<ImageService.ProductImageDrawable> = (order.items
            .maxByOrNull {
                it.fullPrice
            }
            ?.image?.let {
                dependencies.imageService.productImage(
                        dependencies.resources,
                        rx.Observable.just(it),
                        rx.Observable.just(SizeHelper.imageSize(
                                dependencies.context,
                                SizeHelper.ImagePlacement.CONFIGURATION_ITEM_OPTION,
                                dependencies.storefrontApiController.currentStorefront!!.configuration.categoryViewParameters.image_aspect_ratio!!)
                        ),
                        true,
                        ImageService.LOGO
                )
            }
            ?: dependencies.imageService.getProductPlaceholder(ImageService.LOGO, ImageService.ProductImageDrawable.LoadingState.FAILED))
            .toV3Observable()
    // endregion

    override fun navigationRequests(): rx.Observable<NavigationRequest> = navigationRequests.toV1Observable()

    /**
     * This screen never requests focus.
     */
    override fun focusRequests(): rx.Observable<String> = rx.Observable.empty()

    /**
     * Model holds no state, so unbinding returns it unchanged.
     */
    override fun unbind(): Model = model

    // region data-loading
    private fun requestOrders() = dependencies.repository
            .getOrders(INITIAL_CURSOR, ORDER_REQUEST_DEFAULT_SIZE)
            .subscribe { orders ->
                dependencies.mainThreadScheduler.scheduleDirect({
                    events.onNext(Event.LoadingFinished(orders))
                }, 0, TimeUnit.SECONDS)
            }
            .toV1Subscription()
            .also(subscription)

    /**
     * Both events go through scheduleDirect with zero delay. The call comes from inside the
     * reducer, and this keeps them off the current scan pass.
     */
    private fun updateOrders(cursor: String) {
        dependencies.mainThreadScheduler.scheduleDirect({
            events.onNext(Event.UpdatingOverview)
        }, 0, TimeUnit.SECONDS)
                .toV1Subscription()
                .also(subscription)

        // During paging, the failure sentinel maps to UpdatingFailed instead of FAILED, so loaded
        // orders stay on screen.
        dependencies.repository.getOrders(cursor, ORDER_REQUEST_DEFAULT_SIZE)
                .subscribe { orders ->
                    dependencies.mainThreadScheduler.scheduleDirect({
                        if (orders == Orders.EMPTY_INSTANCE) events.onNext(Event.UpdatingFailed)
                        else events.onNext(Event.LoadingFinished(orders))
                    }, 0, TimeUnit.SECONDS)
                }.toV1Subscription()
                .also(subscription)
    }
    // endregion

    // region user-interactions
    private fun orderClicks(): Observable<String> = state
            .filter {
                // Re-wires click streams on every list state, so rows added by a new page become
                // clickable and old bindings are dropped by switchMap.
                it.screen == State.Screen.LIST || it.screen == State.Screen.LIST_UPDATING
            }
            .switchMap { state ->
                Observable.merge(
                        state.orders.list
                                .map {
                                    OrderHistoryOverviewComponent.clicksForOrder(bindings.componentHostView, it.id)
                                }
                )
            }
            .map { it }
    //endregion

    sealed class Event {
        object Back : Event()
        class LoadingFinished(val orders: Orders) : Event()
        object UpdatingOverview : Event()
        object UpdatingFailed : Event()
        class UserTappedOrder(val orderId: String) : Event()
        object ReachingScrollingEnd : Event()
        object NotScrollable : Event()
        class ImageLoaded(val drawableMap: Map<String, ImageService.ProductImageDrawable>) : Event()

        /**
         * An exhaustive when over the sealed subclasses: objects are matched by equality, classes
         * by type.
         */
        override fun toString(): String {
            return when (this) {
                Back -> "Back"
                UpdatingOverview -> "Updating Overview"
                UpdatingFailed -> "Updating Failed"
                is UserTappedOrder -> "User Tapped Order"
                is LoadingFinished -> "Loading Finished"
                ReachingScrollingEnd -> "Reaching Scrolling End"
                NotScrollable -> "Not Scrollable"
                is ImageLoaded -> "Image Loaded"
            }
        }
    }

    /**
     * Mutable data class. Because the reducer copies shallowly, the orders and changeMap instances
     * carry over from state to state.
     */
    data class State(
            var orders: Orders = Orders.EMPTY_INSTANCE,
            var changeMap: MutableMap<String, DrawableChange> = mutableMapOf(),
            var screen: Screen? = Screen.EMPTY,
            var refresh: Boolean = true,
            var listUpdated: Boolean = false,
            var animate: Boolean = false
    ) {
        enum class Screen {
            LOADING,
            LIST,
            LIST_UPDATING,
            EMPTY,
            FAILED;

            override fun toString(): String {
                return when (this) {
                    State.Screen.LOADING -> "LOADING"
                    State.Screen.LIST -> "LIST"
                    State.Screen.LIST_UPDATING -> "LIST UPDATING"
                    State.Screen.EMPTY -> "EMPTY"
                    State.Screen.FAILED -> "FAILED"
                }
            }
        }

        /**
         * Merges loaded drawables into changeMap and sets refresh only if something visible
         * changed. A known key is replaced, and marked animated when its drawable differs (by !=)
         * from the stored one. A new key is added unanimated but forces refresh. Example: {A: same
         * drawable as before, B: new key} gives A animated false, B added, refresh true. All keys
         * known and unchanged gives refresh false, so component() skips that state.
         */
        fun updated(drawableMap: Map<String, ImageService.ProductImageDrawable>) {
            refresh = false
            drawableMap.forEach { (key, productImageDrawable) ->
                changeMap[key]?.let {
                    changeMap[key] = DrawableChange(productImageDrawable.drawable, ImageView.ScaleType.FIT_CENTER, productImageDrawable.drawable != it.drawable)
                    if (!refresh) {
                        refresh = changeMap[key]!!.animated
                    }
                }
                        ?: run {
                            changeMap[key] = DrawableChange(productImageDrawable.drawable, ImageView.ScaleType.FIT_CENTER, false)
                            if (!refresh) refresh = true
                        }
            }
        }

        /**
         * A stable partition: [done1, active1, done2, active2] becomes [active1, active2, done1,
         * done2], keeping relative order within each group.
         */
        fun segmentOrders(repository: OrderRepository) {
            val activeOrders = arrayListOf<Order>()
            val allOthers = mutableListOf<Order>()
            orders.list.forEach { order ->
                if (order.orderStatus in Order.Status.ACTIVE_STATUS) activeOrders.add(order)
                else allOthers.add(order)
            }
            activeOrders.addAll(allOthers)
            orders.list = activeOrders
            repository.updateDataCore(orders)
        }

        fun concatOrders(newOrders: Orders) {
            // Pages are identified by id; a page with the same id as the last one appended is
            // ignored. Appending mutates the shared list in place.
            if (orders.id != newOrders.id) {
                orders.id = newOrders.id
                orders.list.addAll(newOrders.list)
                orders.nextCursor = newOrders.nextCursor
            }
        }

        companion object {
            /**
             * null gives LOADING, which triggers the first request. An empty list gives EMPTY. A
             * non-empty list gets listUpdated so images load right away, but its screen keeps the
             * default EMPTY until the first ImageLoaded sets LIST.
             */
            fun create(orders: Orders?)
                    : State = orders?.run {
                if (list.isEmpty()) {
                    State(this, screen = Screen.EMPTY)
                } else {
                    State(this, listUpdated = true)
                }
            }
                    ?: State(screen = Screen.LOADING)
        }
    }

    companion object {

        /**
         * The repository takes both cursor and page size as strings.
         */
        const val INITIAL_CURSOR = "0"
        const val ORDER_REQUEST_DEFAULT_SIZE = "20"

        /**
         * Pairs the dependencies with a fresh, stateless Model and this class's constructor
         * reference.
         */
        fun createDetached(dependencies: Dependencies): AttachableI.DetachedI<Any, Any, Any, OrderHistoryOverviewViewModel> {
            return AnyAttachable.Detached(dependencies, Model(), ::OrderHistoryOverviewViewModel)
        }
    }

    class Dependencies @Inject constructor(
            val resources: Resources,
            val context: Context,
            val repository: OrderRepository,
            val imageService: ImageService,
            val storefrontApiController: StorefrontApiController,
            val storeConfiguration: StoreConfiguration,
            @Named("mainThread") val mainThreadScheduler: Scheduler
    )

    class Model

    /**
     * The host view is the source of all UI click and scroll streams and the target of fade
     * transitions.
     */
    class Bindings(
            val componentHostView: ComponentHostView<OrderHistoryOverviewComponent>
    )
}

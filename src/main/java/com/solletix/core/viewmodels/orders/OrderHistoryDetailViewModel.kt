/*
 * Builds the order-detail screen as a single state stream: every input (cached or fetched order,
 * product lookups, image loads, account name, country list, clicks) is posted as an Event and
 * folded by a reducer into a State. The order is fetched, then each line item is checked against
 * the product repository, then images are loaded for the surviving items. The screen is DETAIL
 * only once countries and at least one image are present. component() turns each State into a
 * loading, detail or failed component. Navigation leaves through a separate subject that the
 * reducer feeds.
 */
package com.solletix.core.viewmodels.orders

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.transition.Fade
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.api.ImageService
import com.solletix.core.library.components.ComponentHostView
import com.solletix.core.library.reactive3.helpers.toV1Observable
import com.solletix.core.library.reactive3.helpers.toV1Subscription
import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.Countries
import com.solletix.core.library.stores.CountriesApiController
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.library.datasources.MultipleDetailedProductsDatasource
import com.solletix.core.models.catalog.products.DetailedProduct
import com.solletix.core.models.orders.Item
import com.solletix.core.models.orders.OrderDetails
import com.solletix.core.repositories.OrderRepository
import com.solletix.core.repositories.ProductRepository
import com.solletix.core.util.Optional
import com.solletix.core.util.SizeHelper
import com.solletix.core.viewmodels.base.AnyAttachable
import com.solletix.core.viewmodels.base.AttachableI
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.ComponentViewModel
import com.solletix.core.viewmodels.base.FormViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.DrawableChange
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import rx.Subscription

/**
 * The subscription callback receives every subscription the view model opens, including those
 * opened later in requestOrderDetails and loadableProducts, so whoever supplies it owns their
 * lifetime.
 */
class OrderHistoryDetailViewModel @Inject constructor(
    override val dependencies: Dependencies,
    override val model: Model,
    override val bindings: Bindings,
    val subscription: (Subscription) -> Unit
) :
    BaseViewModel<OrderHistoryDetailViewModel.Dependencies, OrderHistoryDetailViewModel.Model, OrderHistoryDetailViewModel.Bindings>(dependencies, model, bindings),
    FragmentViewModel, ComponentViewModel<OrderHistoryDetailComponent> {

    /**
     * Every state change enters through this subject; its onNext calls are posted to the main
     * thread scheduler, so the reducer runs on one thread.
     */
    val events: PublishSubject<Event> = PublishSubject.create()
    private val navigationRequests: PublishSubject<NavigationRequest> = PublishSubject.create()

    /**
     * Shared through replay(1).refCount(), so scan and therefore the reducer's side effects run
     * once per event however many observers there are, and late subscribers get the latest State.
     */
    private val state: Observable<State>

    init {

        // A cached order only fills orderDetails; screen still starts as LOADING, because it needs
        // countries and images.
        val initial = State.create(if (model.orderId != null) dependencies.repository.getOrderFromCache(model.orderId) else null)

        // startWithItem puts initial ahead of the scan's own seed emission, so observers see the
        // initial state before any event.
        state = events.scan(initial, BiFunction { state: State, event: Event ->
            reducer(state, event)
        }).startWithItem(initial).replay(1).refCount()

        // This keeps state connected from the start. The PublishSubject drops events that arrive
        // with no subscriber, and the synchronous onNext at the end of init depends on this
        // subscription existing first.
        subscription(state.subscribe().toV1Subscription())

        // Only the first effective account is used, and guests are filtered out, so firstName
        // stays null for them.
        subscription(
            dependencies.accountManager.effectiveAccount().first()
                .filter { !it.isGuest }
                .switchMap { dependencies.accountManager.store.getAccountInfo(it.id).first() }
                .subscribe { events.onNext(Event.UpdateFirstName(it.firstName)) }
        )

        // The country list is one of the two inputs that DETAIL requires.
        subscription(dependencies.countriesApiController.getCountries(false).subscribe { countries ->
            events.onNext(Event.CountryInfo(countries))
        })

        // Without an order id, nothing is fetched and the screen goes straight to FAILED.
        if (model.orderId != null) {

            // distinctUntilChanged on screen means a fetch starts on the first LOADING state and
            // again only if the screen leaves LOADING and later returns to it.
            subscription(
                state.map { it.screen }
                    .distinctUntilChanged()
                    .filter { it == OrderHistoryDetailViewModel.State.Screen.LOADING }
                    .subscribe {
                        requestOrderDetails(model.orderId)
                    }
                    .toV1Subscription()
            )
            // requestImages is true only in the state produced by ExistingItems. switchMap drops
            // image loads that are still running when a newer such state arrives.
            subscription(
                state.filter { it.requestImages }
                    .distinctUntilChanged()
                    .switchMap { s ->
                        val observables = s.orderDetails.items!!
                            .map { item -> getImageObservable(item).map { item.id to it } }
                            .toList()
                        // combineLatest waits until every item's image observable has emitted
                        // once, then re-emits the whole id-to-drawable map on each later image
                        // update.
                        Observable.combineLatest(
                            observables
                        ) { it.map { it as Pair<String, ImageService.ProductImageDrawable> }.toMap() }
                    }
                    .subscribe { map ->
                        dependencies.mainThreadScheduler.scheduleDirect({
                            events.onNext(Event.ImageLoaded(map))
                        }, 0, TimeUnit.SECONDS)
                    }
                    .toV1Subscription()
            )
            // Click listeners are rebuilt for every state. Each click becomes a navigation request
            // over all loadable products.
            subscription(
                state
                    .map { it.loadableProducts }
                    .switchMap { list ->
                        Observable.merge(list.map { item ->
                            OrderHistoryDetailComponent.clicksForItem(
                                bindings.componentHostView,
                                item
                            )
                        })
                            .map { item ->
                                val spec = MultipleDetailedProductsDatasource.Spec(list)
                                // The spec holds the whole list and the index selects the clicked
                                // product. For example, clicking "b" in [a, b, c] opens index 1.
                                ProductDetailNavigationRequest(spec, list.indexOf(item))
                            }
                    }
                    .subscribe { nr ->
                        dependencies.mainThreadScheduler.scheduleDirect({
                            events.onNext(
                                Event.NavRequest(
                                    nr
                                )
                            )
                        }, 0, TimeUnit.SECONDS)
                    }
                    .toV1Subscription()
            )

            // Only the first DETAIL state triggers the logo animation, 200 ms later on the main
            // thread.
            subscription(
                state.filter { it.screen == State.Screen.DETAIL }
                    .delay(200, TimeUnit.MILLISECONDS, dependencies.mainThreadScheduler)
                    .take(1)
                    .switchMap {
                        OrderHistoryDetailComponent.topBarLogoAnimation(bindings.componentHostView)
                    }
                    .subscribe()
                    .toV1Subscription()
            )
        } else {
            events.onNext(Event.LoadingFailed)
        }
        // A toolbar navigation click is turned into Back, which the reducer forwards as a
        // BackRequest.
        subscription(
            OrderHistoryDetailComponent.toolbarNavigationItemClicks(bindings.componentHostView)
                .subscribe {
                    events.onNext(Event.Back)
                }
                .toV1Subscription()
        )
    }


    /**
     * copy() is shallow, so every state shares one changeMap instance. Back and NavRequest leave
     * the state unchanged and only push to navigationRequests.
     */
    private fun reducer(previousState: State, event: Event): State {
        // One-shot flags only hold for the state produced by the event that set them
        val newState = previousState.copy().apply {
            requestImages = false
            animate = false
        }

        if (event is Event.Back) {
            navigationRequests.onNext(BackRequest)
        } else if (event is Event.OrderDetailsLoaded) {
            // Setting the details starts the asynchronous product check. Its result returns later
            // as ExistingItems, not in this state.
            newState.orderDetails = event.orderDetails
            loadableProducts(newState)
        } else if (event is Event.ExistingItems) {
            // Setting both flags starts the image loads and makes component() fade in the next
            // component.
            newState.loadableProducts = event.loadableProducts
            newState.requestImages = true
            newState.animate = true
        } else if (event is Event.LoadingFailed) {
            // failed yields FAILED only while countries or images are missing, because DETAIL wins
            // in screen.
            newState.failed = true
            newState.animate = true
        } else if (event is Event.NavRequest) {
            navigationRequests.onNext(event.nr)
        } else if (event is Event.ImageLoaded) {
            // Mutates the shared changeMap, which can move screen to DETAIL.
            newState.updated(event.drawableMap)
        } else if (event is Event.UpdateFirstName) {
            newState.firstName = event.firstName
        } else if (event is Event.CountryInfo) {
            newState.countries = event.countries
        }
        return newState
    }

    /**
     * A result equal to OrderDetails.EMPTY_INSTANCE counts as failure. Each call opens a new
     * subscription.
     */
    private fun requestOrderDetails(orderId: String) {
        subscription(
            dependencies.repository.getOrder(orderId)
                .subscribe { detail ->
                    val event = if (detail != OrderDetails.EMPTY_INSTANCE) Event.OrderDetailsLoaded(detail) else Event.LoadingFailed
                    // A zero-delay scheduleDirect hops onto the main thread so the event joins the
                    // serialized event stream.
                    dependencies.mainThreadScheduler.scheduleDirect({
                        events.onNext(event)
                    }, 0, TimeUnit.SECONDS)
                }
                .toV1Subscription()
        )
    }

    /**
     * Keeps only the items whose detailed product can be fetched and reports their product ids as
     * ExistingItems.
     */
    private fun loadableProducts(newState: State) {
        subscription(
            Observable.combineLatest(newState.orderDetails.items!!.map {
                dependencies.productRepository.getDetailedProduct(DetailedProduct.Identifier(null, it.id)).toV3Observable()
                    .map { Optional.of(it) }
                    .onErrorResumeNext {
                        Observable.just(Optional.empty<DetailedProduct>())
                    }
            }.toList()) { detailItems ->
                detailItems.filter {
                    // Drops the empty Optionals. For example, three items with the second lookup
                    // failing yield the ids of the first and third.
                    it is Optional<*> && it.isPresent
                }.map {
                    ((it as Optional<*>).get() as DetailedProduct).id
                }.toList()
            }
            .subscribe { list ->
                dependencies.mainThreadScheduler.scheduleDirect({
                    events.onNext(Event.ExistingItems(list))
                }, 0, TimeUnit.SECONDS)
            }
            .toV1Subscription()
        )
    }

    companion object {
        /**
         * Wraps the arguments in a Model and passes the constructor reference, so the view model
         * is built later when the dependencies are attached.
         */
        fun createDetached(
            arguments: Bundle,
            dependencies: Dependencies
        ): AttachableI.DetachedI<Any, Any, Any, OrderHistoryDetailViewModel> =
            AnyAttachable.Detached(
                dependencies, Model(
                    arguments
                ),
                ::OrderHistoryDetailViewModel
            )
    }

    /**
     * These overrides explicitly pick the FragmentViewModel implementations of the lifecycle
     * calls.
     */
    override fun onCreate(fragment: Fragment, bundle: Bundle?) {
        super<FragmentViewModel>.onCreate(fragment, bundle)
    }

    override fun onResume() {
        super<FragmentViewModel>.onResume()
    }

    override fun onPause() {
        super<FragmentViewModel>.onPause()
    }

    /**
     * requestImages and animate are one-shot flags that the reducer clears on every event.
     * changeMap maps item ids to drawables.
     */
    data class State(
        var orderDetails: OrderDetails = OrderDetails.EMPTY_INSTANCE,
        var loadableProducts: List<String> = emptyList(),
        val changeMap: MutableMap<String, DrawableChange> = LinkedHashMap(),
        var firstName: String? = null,
        var countries: Countries? = null,
        var requestImages: Boolean = false,
        var failed: Boolean = false,
        var animate: Boolean = false
    ) {
        val screen: Screen
        get() {
            return when {
                // For example, countries loaded and one image present gives DETAIL even if failed
                // is set. Countries loaded with no images and failed set gives FAILED.
                countries != null && changeMap.isNotEmpty() -> Screen.DETAIL
                failed -> Screen.FAILED
                else -> Screen.LOADING
            }
        }
        companion object {
            /**
             * A null order gives a State with OrderDetails.EMPTY_INSTANCE.
             */
            fun create(orderDetails: OrderDetails?): State {
                return if (orderDetails != null) {
                    State(
                        orderDetails = orderDetails
                    )
                } else
                    State()
            }
        }

        enum class Screen {
            LOADING, DETAIL, FAILED
        }

        /**
         * Each entry records whether the drawable differs from the one previously stored for that
         * id. A first entry is always marked unchanged.
         */
        fun updated(drawableMap: Map<String, ImageService.ProductImageDrawable>) {
            drawableMap.forEach { (id, productImageDrawable) ->
                val previous = changeMap[id]
                if (previous != null) {
                    changeMap[id] = DrawableChange(
                        productImageDrawable.drawable,
                        ImageView.ScaleType.FIT_CENTER,
                        productImageDrawable.drawable != previous.drawable
                    )
                } else {
                    changeMap[id] = DrawableChange(
                        productImageDrawable.drawable,
                        ImageView.ScaleType.FIT_CENTER,
                        false
                    )
                }
            }
        }

        /**
         * Summarizes only the screen, the name and whether countries are present.
         */
        override fun toString(): String {
            return "Screen: ${screen.toString()}" +
                    "  First Name: $firstName" +
                    "  Countries exists: ${(countries !=null).toString()}" +
                    "  "
        }
    }

    sealed class Event {
        object LoadingFailed : Event()
        object Back : Event()
        class OrderDetailsLoaded(val orderDetails: OrderDetails) :
            Event()

        class ExistingItems(val loadableProducts: List<String>) :
            Event()

        class ImageLoaded(val drawableMap: Map<String, ImageService.ProductImageDrawable>) :
            Event()

        class NavRequest(val nr: NavigationRequest) :
            Event()

        class UpdateFirstName(val firstName: String?) : Event()
        class CountryInfo(val countries: Countries) : Event()

        /**
         * Prints only the event type, without its payload.
         */
        override fun toString(): String {
            return when (this) {
                is OrderDetailsLoaded -> "OrderDetailsLoaded"
                is ExistingItems -> "ExistingItems"
                is ImageLoaded -> "ImageLoaded"
                LoadingFailed -> "LoadingFailed"
                Back -> "Back"
                is NavRequest -> "NavRequest"
                is UpdateFirstName -> "UpdateFirstName"
                is CountryInfo -> "CountryInfo"
            }
        }
    }

    class Model(arguments: Bundle?) :
        FormViewModel.Model{
        /**
         * Null when the arguments bundle is missing or has no string under this key. That null is
         * what sends the screen to FAILED.
         */
        val orderId = arguments?.getString("orderDetailId")
    }

    class Bindings(val componentHostView: ComponentHostView<OrderHistoryDetailComponent>)

    /**
     * The mainThread scheduler is the one used for every event post and for the animation delay.
     */
    class Dependencies @Inject constructor(
        val context: Context,
        val resources: Resources,
        val repository: OrderRepository,
        val productRepository: ProductRepository,
        val imageService: ImageService,
        val storefrontApiController: StorefrontApiController,
        val storeConfiguration: StoreConfiguration,
        val accountManager: AccountManager,
        val countriesApiController: CountriesApiController,
        @Named("mainThread") val mainThreadScheduler: Scheduler
    )

    override fun component(): rx.Observable<OrderHistoryDetailComponent> {
        /**
         * doOnNext runs before map, so the fade transition is started before the new component for
         * that state is emitted.
         */
        return state.doOnNext {
                if (it.animate) {
                    bindings.componentHostView.beginDelayedTransition(
                        Fade(Fade.IN)
                    )
                }
            }.map { state: OrderHistoryDetailViewModel.State ->
                    when(state.screen) {
                        OrderHistoryDetailViewModel.State.Screen.LOADING -> OrderHistoryDetailComponent.createLoading(
                            state.firstName,
                            model.orderId,
                            dependencies.resources,
                            dependencies.storeConfiguration.shouldShowOrderHistoryListThumbnails()
                        )
                        // The non-null assertion on countries relies on DETAIL being reachable
                        // only when countries is set.
                        OrderHistoryDetailViewModel.State.Screen.DETAIL -> OrderHistoryDetailComponent.createDetail(
                            state.orderDetails,
                            state.loadableProducts,
                            state.changeMap,
                            state.firstName,
                            dependencies.resources,
                            dependencies.storeConfiguration.shouldShowOrderHistoryListThumbnails(),
                            dependencies.storeConfiguration.getCurrencyFormat(),
                            state.countries!!
                        )
                        OrderHistoryDetailViewModel.State.Screen.FAILED -> OrderHistoryDetailComponent.createFailed(
                            dependencies.resources
                        )
                    }
                }.toV1Observable()
    }

    /**
     * An item with no image gets the logo placeholder in FAILED state. Otherwise the image is
     * sized from the current storefront's category image aspect ratio.
     */
    private fun getImageObservable(item: Item): Observable<ImageService.ProductImageDrawable> {
        return dependencies.imageService.run {
            if (item.image == null)
                getProductPlaceholder(ImageService.LOGO, ImageService.ProductImageDrawable.LoadingState.FAILED)
            else
            productImage(
                dependencies.resources,
                rx.Observable.just(item.image),
                rx.Observable.just(
                    SizeHelper.imageSize(
                        dependencies.context,
                        SizeHelper.ImagePlacement.CONFIGURATION_ITEM_OPTION,
                        dependencies.storefrontApiController.currentStorefront!!.configuration.categoryViewParameters.image_aspect_ratio!!.toDouble()
                    )
                ),
                true,
                ImageService.LOGO
            )
        }.toV3Observable()
    }

    override fun unbind(): Model {
        return model
    }
    /**
     * BackpressureStrategy.DROP discards requests that arrive while the v1 subscriber has no
     * outstanding demand.
     */
    override fun navigationRequests(): rx.Observable<NavigationRequest> {
        return RxJavaInterop.toV1Observable(navigationRequests, BackpressureStrategy.DROP)
    }
    /**
     * This screen never requests focus, so the stream completes at once.
     */
    override fun focusRequests(): rx.Observable<String> {
        return rx.Observable.empty()
    }
}

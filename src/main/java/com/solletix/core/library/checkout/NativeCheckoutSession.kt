/*
 * Keeps one checkout's state as a single stream and changes it only through operations queued by
 * schedule, which run one at a time on the main-thread scheduler. Each operation reads the latest
 * state, makes a new state from local changes or ApiService calls, and that result becomes the
 * next state. Public methods wrap such operations: some return cached shipping, payment,
 * order-list or pick-up data, others push checkout updates to the server and then refresh
 * dependent resources. Failed operations leave a CheckoutState.Error in the stream but pass the
 * error itself to the caller.
 */
package com.solletix.core.library.checkout

import com.solletix.core.jsonmodels.Address
import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.library.analytics.Analytics
import com.solletix.core.library.api.ApiService
import com.solletix.core.library.cart.CartCoordinator
import com.solletix.core.library.checkout.configuration.CheckoutConfiguration
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.stores.Countries
import com.solletix.core.library.util.mapAndFilterNulls
import com.solletix.core.library.util.nonEmptyOrNull
import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.AccountInfo
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.CheckoutError
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutMethods
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.models.checkout.NearbyPickUpPoints
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel
import java.lang.ref.WeakReference
import rx.Emitter
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.lang.kotlin.concatAll
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subjects.ReplaySubject

/**
 * A service to manage an ongoing checkout.
 */
class NativeCheckoutSession(
    private val apiService: ApiService,
    override val configuration: CheckoutConfiguration,
    override val initialCheckout: Checkout,
    override val account: Account,
    override val accountInfo: AccountInfo?,
    override val countries: Countries,
    val analytics: Analytics,
    private val mainThread: Scheduler,
    val dataCore: DataCore,
    val cartCoordinator: CartCoordinator,
    val cartItemViewModelFactory: ProductCartItemViewModel.Factory,
    val orderList: OrderList

) : NativeCheckoutSessionInterface {
    /**
     * Emits true when a scheduled operation starts and false once it completes.
     */
    private val updateSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Queue of pending operations. Because it is a PublishSubject, an operation pushed while
     * nothing subscribes to state is dropped rather than queued.
     */
    private val operations: PublishSubject<Observable<CheckoutState>> = PublishSubject.create()

    /**
     * The current state of this checkout.  This observable will not complete unless an error occurs, and will
     * immediately start receiving updates when subscribed to.
     */
    override val state: Observable<CheckoutState>

    /**
     * Holds the init subscription that keeps the replayed state chain connected, so queued
     * operations run even when no one else is subscribed.
     */
    private val stateSubscription: SafeSubscription = SafeSubscription()

    /**
     * Starting state: the given checkout and order list, no shipping or payment methods, terms not
     * opted in, no nearby pick-up points.
     */
    private val initialState =
        CheckoutState.Local(initialCheckout, null, null, false,null, dataCore, orderList)

    // Used inside completion blocks instead of a strong reference, so that they don't keep the instance alive.
    private val weakSelf = WeakReference(this)

    /**
     * Convenience constructor that starts the session with a new, empty DataCore.
     */
    constructor(
        apiService: ApiService,
        configuration: CheckoutConfiguration,
        initialCheckout: Checkout,
        account: Account,
        accountInfo: AccountInfo?,
        countries: Countries,
        analytics: Analytics,
        mainThread: Scheduler,
        cartCoordinator: CartCoordinator,
        productCartItemViewModelFactory: ProductCartItemViewModel.Factory,
        orderList: OrderList
    ) : this(
        apiService,
        configuration,
        initialCheckout,
        account,
        accountInfo,
        countries,
        analytics,
        mainThread,
        DataCore(),
        cartCoordinator,
        productCartItemViewModelFactory,
        orderList
    )

    /**
     * concatAll subscribes to one operation only after the previous one completes, so each
     * operation's state.first() sees the result of the one before it. onBackpressureBuffer queues
     * operations pushed while one is still running, and replay(1) lets every subscriber, including
     * schedule, get the latest state at once.
     */
    init {
        // Scheduled operations run one after another; each result becomes the latest state.
        state = operations.onBackpressureBuffer().concatAll().startWith(
            initialState).replay(1).refCount()
        stateSubscription.set(state.subscribe())
    }

    /**
     * Stops the internal subscription to the checkout state.
     */
    fun stop(): Unit {
        // After this, unless other subscribers remain, the shared chain can disconnect and new
        // operations are no longer run.
        stateSubscription.clear()
    }

    /**
     * Returns an observable that emits this session's order list, creating it first if it isn't present yet.
     */
    override fun orderList(): Observable<OrderList> {
        // Queued like any other operation, so the order-list check sees every earlier update. With
        // the initial state this returns the order list passed to the constructor.
        return schedule { baseState ->
            if (baseState.orderList != null) {
                Observable.just(baseState)
            }
            else {
                updateOrderListInternal(baseState)
            }
        }.mapAndFilterNulls { it.orderList }
    }

    /**
     * Returns the cached shipping methods or fetches them through the operation queue. A fetch
     * error reaches the caller, while the state stream records an Error state.
     */
    override fun shippingMethods(): Observable<CheckoutMethods> {
        return schedule { baseState ->
            if (baseState.shippingMethods != null) {
                Observable.just(baseState)
            }
            else {
                updateShippingMethodsInternal(baseState)
            }
        }.mapAndFilterNulls { it.shippingMethods }
    }

    /**
     * Returns an observable that emits this session's payment methods, retrieving them first if they aren't
     * present yet.
     */
    override fun paymentMethods(): Observable<CheckoutMethods> {
        return schedule { baseState ->
            if (baseState.paymentMethods != null) {
                Observable.just(baseState)
            }
            else {
                updatePaymentMethodsInternal(baseState)
            }
        }.mapAndFilterNulls { it.paymentMethods }
    }

    /**
     * Checks the latest state once. Ids cached under this method's code are resolved from that
     * state's DataCore without a request; otherwise a fetch is queued. onErrorReturn keeps the old
     * state on failure, and since its lookup is then null, the caller gets no list instead of an
     * error.
     */
    override fun nearbyPickUpPoints(shippingMethod: SelectedCheckoutMethod): Observable<List<PickUpPoint>> {
        return state
            .take(1)
            .flatMap { state ->
                val observable = if (state.nearbyPickUpPoints?.nearby?.get(shippingMethod.code) != null)
                    Observable.just(state)
                else
                    schedule { baseState ->
                        updateNearbyPickUpPointsInternal(baseState, shippingMethod).onErrorReturn { baseState }
                    }
                observable.mapAndFilterNulls { state ->
                    state.nearbyPickUpPoints?.nearby?.get(shippingMethod.code)?.let { ids ->
                        state.dataCore.getEntities(ids.toMutableList())
                    }
                }
            }
    }

    /**
     * Fails at once when the checkout has no usable postal code. Otherwise the fetched ids are
     * stored under the method code and the points are added to a new DataCore.
     */
    internal fun updateNearbyPickUpPointsInternal(state: CheckoutState, shippingMethod: SelectedCheckoutMethod): Observable<CheckoutState> {
        val postalCode = state.checkout.postalCodeForNearbyPickUpPoints
        val result: Observable<CheckoutState>
        if (postalCode == null) {
            result = Observable.error(IllegalStateException("Cannot update nearby pickUp points without a postal code"))
        } else {
            result = apiService.session.getPickUpPoints(postalCode, shippingMethod).map { pickUpPoints ->
                val newNearby: NearbyPickUpPoints
                val existing = state.nearbyPickUpPoints
                val pickUpPointsWithoutAvailability = pickUpPoints
                // Existing results for other method codes are kept when existing.adding accepts
                // the new ids. When it returns null, a fresh value holding only this method's ids
                // and the current checkout as base replaces them.
                if (existing != null) {
                    val adding = existing.adding(pickUpPointsWithoutAvailability.map { it.id }, shippingMethod.code)
                    if (adding != null) {
                        newNearby = adding
                    } else {
                        newNearby = NearbyPickUpPoints(
                            nearby = mapOf(shippingMethod.code to pickUpPointsWithoutAvailability.map { it.id }),
                            base = state.checkout
                        )
                    }
                } else {
                    newNearby = NearbyPickUpPoints(
                        nearby = mapOf(shippingMethod.code to pickUpPointsWithoutAvailability.map { it.id }),
                        base = state.checkout
                    )
                }
                val newDataCore = adding(state.dataCore, pickUpPoints)
                return@map state.copyWith(nearbyPickUpPoints = newNearby, dataCore = newDataCore)
            }
        }
        return result
    }

    /**
     * Each subscription queues its own operation inside create. doOnEach forwards the (state,
     * list) pair and any error to the caller. The queued operation passes on only the state, and
     * on failure the unchanged state, so a failed search does not put an Error state in the
     * stream.
     */
    override fun pickUpPoints(shippingMethod: SelectedCheckoutMethod, query: String): Observable<List<PickUpPoint>> {
        return Observable.create({ emitter: Emitter<Pair<CheckoutState, List<PickUpPoint>>> ->
            schedule { state ->
                pickUpPointsInternal(state, shippingMethod, query).observeOn(mainThread).doOnEach(emitter)
                    .map { it.first }.onErrorReturn { state }
            }
        }, Emitter.BackpressureMode.BUFFER).map { it.second }
    }

    /**
     * The search results are added to a new DataCore in the returned state, so later pickUpPoint
     * lookups can find them locally.
     */
    internal fun pickUpPointsInternal(state: CheckoutState, shippingMethod: SelectedCheckoutMethod, query: String): Observable<Pair<CheckoutState, List<PickUpPoint>>> {
        return apiService.session.getPickUpPoints(query, shippingMethod).map { nearby ->
            Pair(state.copyWith(dataCore = adding(state.dataCore, nearby)), nearby)
        }
    }

    /**
     * A point already in the latest state's DataCore is returned without a request. A fetched
     * point is written into the DataCore of whatever state is current when the queued operation
     * runs, and a failed fetch emits null instead of an error.
     */
    override fun pickUpPoint(id: PickUpPoint.Id): Observable<PickUpPoint?> {
        return state.take(1).flatMap { state ->
            val localPickUpPoint : PickUpPoint? = state.dataCore.getEntity(id)
            if (localPickUpPoint != null) {
                return@flatMap Observable.just(localPickUpPoint)
            } else {
                return@flatMap apiService.session.getPickUpPoint(id)
                    .observeOn(mainThread)
                    .doOnNext { pickUPPoint: PickUpPoint ->
                        schedule { state: CheckoutState ->
                            state.dataCore.putEntity(pickUPPoint)
                            Observable.just(state)
                        }
                    }.onErrorReturn { null }
            }
        }
    }


    /**
     * Refreshes the current checkout state from the server.  This does not trigger an update of dependent values
     * such as shipping or payment methods.
     *
     * @return an observable that emits the new [CheckoutState] and completes, or emits an error.
     */
    override fun updateStateFromServer(): Observable<CheckoutState> {
        // The fetched checkout becomes a Validated state that keeps the previous methods, terms
        // flag, pick-up points, DataCore and order list, even if they no longer match the new
        // checkout.
        return schedule { baseState ->
            apiService
                .session
                .getCheckout(baseState.checkout.checkoutId)
                .toValidatedState(baseState)
        }
    }

    /**
     * Updates any dependent resources that are needed and whose dependencies changed, such as shipping methods.
     *
     * @return an observable that emits the [CheckoutState] with updated resources
     */
    override fun updateResourcesIfNeeded(): Observable<CheckoutState> {
        return schedule { state: CheckoutState -> updateResourcesIfNeededInternal(state) }
    }

    /**
     * The new CheckoutMethods records the checkout it was fetched for.
     * updateResourcesIfNeededInternal compares that base later to decide whether to refetch.
     */
    private fun updateShippingMethodsInternal(baseState: CheckoutState): Observable<CheckoutState> {
        return apiService.session.getShippingMethods(baseState.checkout.checkoutId).map { methods ->
            baseState.copyWith(shippingMethods = CheckoutMethods(methods, baseState.checkout))
        }
    }

    private fun updatePaymentMethodsInternal(baseState: CheckoutState): Observable<CheckoutState> {
        return apiService.session.getPaymentMethods(baseState.checkout.checkoutId).map { methods ->
            baseState.copyWith(paymentMethods = CheckoutMethods(methods, baseState.checkout))
        }
    }

    /**
     * Builds the order list from the cart, not the server, and records the current checkout as its
     * base.
     */
    private fun updateOrderListInternal(baseState: CheckoutState): Observable<CheckoutState> {
        return OrderList.createItems(cartCoordinator, cartItemViewModelFactory).map {
            items -> baseState.copyWith(orderListItems = OrderList(items, baseState.checkout))
        }
    }


    /**
     * Applies the given update to the current state and emits the resulting state.
     */
    override fun apply(update: CheckoutUpdate): Observable<CheckoutState> {
        return apply { update }
    }


    /**
     * Applies the updates emitted by [update] to the current state.  For each update the locally updated state is
     * emitted first, followed by the state validated by the server.
     */
    override fun applyDeferred(update: (CheckoutState) -> Observable<CheckoutUpdate>): Observable<CheckoutState> {
        // Every update emitted by the function is applied to oldState, the state the operation
        // started from, not to the result of the previous update.
        return schedule { state: CheckoutState ->
            val oldState = state
            update(state).concatMap { cu ->
                if (cu is CheckoutUpdate.TermsAndConditionsOptIn) {
                    Observable.just(cu.applyTo(oldState))
                } else {
                    if (cu is CheckoutUpdate.Multiple && cu.updates.isEmpty()) {
                        // An empty Multiple leaves the state unchanged, so no request is made.
                        Observable.just(oldState)
                    } else {
                        val updated = cu.applyTo(oldState)
                        // Optimistic state: the checkout and terms flag after the update, with all
                        // dependent resources still as in oldState until the server answers.
                        val local = CheckoutState.Local(
                            updated.checkout,
                            oldState.shippingMethods,
                            oldState.paymentMethods,
                            updated.termsAndConditionsOptIn,
                            oldState.nearbyPickUpPoints,
                            oldState.dataCore,
                            oldState.orderList
                        )
                        // The server-validated state then goes through resource refreshing,
                        // deferred so that no refresh is set up if the session instance is no
                        // longer reachable. concat emits the local state before the remote
                        // results.
                        applyRemote(cu, local).flatMap {
                            if (weakSelf.get() != null) {
                                Observable.defer {
                                    updateResourcesIfNeededInternal(it)
                                }
                            } else {
                                Observable.just(it)
                            }
                        }.let { Observable.concat(Observable.just(local), it) }
                    }
                }
            }.defaultIfEmpty(oldState)
        }
    }

    /**
     * Applies the given update to the current state and emits the resulting state.
     */
    override fun apply(update: (CheckoutState) -> CheckoutUpdate): Observable<CheckoutState> {
        // Wraps the synchronous update as a one-item observable so it shares applyDeferred's
        // local-then-validated sequence.
        return applyDeferred { state -> Observable.just(update(state)) }
    }

    /**
     * Not queued and does not change the session state. Only the result is moved to the
     * main-thread scheduler.
     */
    override fun finalize(state: CheckoutState): Observable<Finalized_checkout> {
        return apiService.session.finalizeCheckout(state.checkout.checkoutId, analytics).observeOn(mainThread)
    }

    /**
     * Keeps every field of baseState except the checkout, which comes from the server response.
     */
    private fun Observable<Checkout>.toValidatedState(baseState: CheckoutState) :
            Observable<CheckoutState> = map {
        CheckoutState.Validated(
            it,
            baseState.shippingMethods,
            baseState.paymentMethods,
            baseState.termsAndConditionsOptIn,
            baseState.nearbyPickUpPoints,
            baseState.dataCore,
            baseState.orderList
        )
    }

    /**
     * Mirrors applyDeferred's empty-Multiple rule, so calling this directly with an empty update
     * also skips the request.
     */
    internal fun applyRemote(
        update: CheckoutUpdate,
        state: CheckoutState
    ): Observable<CheckoutState> = when {
        (update is CheckoutUpdate.Multiple) && update.updates.isEmpty() -> Observable.just(state)
        else -> apiService.session.updateCheckout(state.checkout.checkoutId, update)
            .toValidatedState(state)
    }

    /**
     * Runs three refresh steps in order (shipping, payment, order list), each receiving the state
     * the step before produced, then a pick-up points check.
     */
    internal fun updateResourcesIfNeededInternal(state: CheckoutState): Observable<CheckoutState> =
        Observable.just(state)
            .flatMap {
                // A resource is refetched only if the checkout needs that field and its dependency
                // values differ from those of the checkout the cached resource was built for. With
                // nothing cached, oldValue is null and never equals the list on the right, so the
                // resource is always fetched.
                if (it.checkout.hasValuesNeeded(CheckoutField.SHIPPING_METHOD)) {
                    val oldValue = it.shippingMethods
                        ?.base
                        ?.dependencyValue(CheckoutField.SHIPPING_METHOD)
                    if (oldValue != it.checkout.dependencyValue(CheckoutField.SHIPPING_METHOD)) {
                        updateShippingMethodsInternal(it)
                    } else {
                        Observable.just(it)
                    }
                } else {
                    Observable.just(it)
                }
            }
            .flatMap {
                if (it.checkout.hasValuesNeeded(CheckoutField.PAYMENT_METHOD)) {
                    val oldValue = it.paymentMethods
                        ?.base
                        ?.dependencyValue(CheckoutField.PAYMENT_METHOD)
                    if (oldValue != it.checkout.dependencyValue(CheckoutField.PAYMENT_METHOD)) {
                        updatePaymentMethodsInternal(it)
                    } else {
                        Observable.just(it)
                    }
                } else {
                    Observable.just(it)
                }
            }
            .flatMap {
                if (it.checkout.hasValuesNeeded(CheckoutField.ORDER_LIST)) {
                    val oldValue = it.orderList
                        ?.base
                        ?.dependencyValue(CheckoutField.ORDER_LIST)
                    if (oldValue != it.checkout.dependencyValue(CheckoutField.ORDER_LIST)) {
                        updateOrderListInternal(it)
                    } else {
                        Observable.just(it)
                    }
                } else {
                    Observable.just(it)
                }
            }
            .flatMap {
                val nearbyPickUpPoints = it.nearbyPickUpPoints
                // Cached nearby pick-up points are dropped when the postal code they were searched
                // for no longer matches the checkout's, so the next nearbyPickUpPoints call
                // fetches them again.
                if (nearbyPickUpPoints != null && it.checkout.postalCodeForNearbyPickUpPoints != nearbyPickUpPoints.base.postalCodeForNearbyPickUpPoints) {
                    Observable.just(it.copyWith(nearbyPickUpPoints = null))
                } else {
                    Observable.just(it)
                }
            }

    /**
     * Returns a ReplaySubject fed by doOnEach, so the caller gets the operation's states and
     * completion even if it subscribes after the operation has run.
     */
    private fun schedule(
        maxRetries: Int = 1,
        function: (CheckoutState) -> Observable<CheckoutState>
    ): Observable<CheckoutState> {
        val replay = ReplaySubject.create<CheckoutState>()
        lateinit var observable : Observable<CheckoutState>
        // state.first() is evaluated only when concatAll subscribes, meaning after all earlier
        // operations have finished.
        observable = state.first().flatMap { baseState ->
            function(baseState)
                .observeOn(mainThread)
                .doOnEach(replay)
                .doOnSubscribe {
                    if (weakSelf.get() != null) {
                        // Reports that an operation is running; the matching false comes on
                        // completion. An operation that ends in an error sends no false, because
                        // onErrorReturn sits after doOnCompleted.
                        updateSubject.onNext(true)
                    }
                }
                .doOnCompleted {
                    if (weakSelf.get() != null) {
                        updateSubject.onNext(false)
                    }
                }
                .onErrorReturn { t ->
                    CheckoutState.Error(
                        baseState.checkout,
                        baseState.shippingMethods,
                        baseState.paymentMethods,
                        baseState.termsAndConditionsOptIn,
                        baseState.nearbyPickUpPoints,
                        baseState.dataCore,
                        baseState.orderList,
                        CheckoutError.fromThrowable(t)
                    )
                }
        }
        // Once queued, the operation runs whether or not the caller ever subscribes to the
        // returned subject.
        operations.onNext(observable)
        return replay
    }

    /**
     * Gives one value per dependency of the field, in the field's dependency order. Two results
     * are equal only if every position matches.
     */
    private fun Checkout.dependencyValue(checkoutField: CheckoutField) =
        checkoutField.dependencies.map { value(it) }

    /**
     * Holds at most one subscription. Setting a new one first unsubscribes and releases the old
     * one.
     */
    class SafeSubscription {
        var subscription: Subscription? = null

        fun set(newSubscription: Subscription) {
            subscription?.let {
                it.unsubscribe()
                subscription = null
            }
            subscription = newSubscription
        }

        fun clear() {
            subscription?.let {
                it.unsubscribe()
                subscription = null
            }
        }
    }
}

/**
 * Uses the shipping postal code when nonEmptyOrNull keeps it, otherwise the billing one. For
 * example, an empty shipping code with billing code "X" gives "X", and null comes back only when
 * neither address gives a value.
 */
internal val Checkout.postalCodeForNearbyPickUpPoints: String?
    get() {
        return addresses.shipping_address?.postal_code?.nonEmptyOrNull() ?:
        addresses.billing_address?.postal_code?.nonEmptyOrNull()
    }

/**
 * Builds a new DataCore filled from the given one through addAll and then adds the entities.
 * Entities are written only to the new object, so states that still hold the old DataCore are not
 * affected by this call.
 */
internal fun adding(dataCore: DataCore, entities: List<Entity<*>>) : DataCore {
    return DataCore().apply {
        addAll(dataCore)
        putEntities(entities)
    }
}

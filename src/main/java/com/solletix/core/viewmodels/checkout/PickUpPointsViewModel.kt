/*
 * Drives the pick-up point list from a search pipeline set up once in init. Each search result
 * replaces the list held in points and clears loading. The collection methods and selections()
 * read that state, and getObject and selections() index into the list that is current at call
 * time. Each query goes through dependencies.currentSession, which the Dependencies resolve when
 * they are built.
 */
package com.solletix.core.viewmodels.checkout

import android.os.Bundle

import com.solletix.core.library.checkout.NativeCheckoutSessionController
import com.solletix.core.library.checkout.NativeCheckoutSessionDependencies
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent
import com.solletix.core.library.util.mapAndFilterNulls
import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.CollectionViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subjects.BehaviorSubject

/**
 * Lists the pick-up points of one checkout method: those near the checkout's postal code while the
 * search field is empty, otherwise the points found for the typed zip code or city. Choosing a point
 * emits it on selections() and goes back to the method screen.
 */
class PickUpPointsViewModel(
    override val dependencies: Dependencies,
    override val model: SelectedCheckoutMethod,
    override val bindings: Bindings,
    subscription: (Subscription) -> Unit
) : BaseViewModel<PickUpPointsViewModel.Dependencies, SelectedCheckoutMethod, PickUpPointsViewModel.Bindings>(dependencies, model, bindings),
    FragmentViewModel,
    CheckoutFragmentViewModel,
    CollectionViewModel<PickUpPointItemViewModel> {

    /**
     * Starts as an empty list, so the count is 0 until the first result arrives; collectionChanges
     * skips this initial value.
     */
    private val points = BehaviorSubject.create(emptyList<PickUpPoint>())
    /**
     * Starts true because the first query only runs after the transition, so the screen shows
     * loading until then.
     */
    private val loading = BehaviorSubject.create(true)

    /**
     * transitionFinished has to complete, not just emit, because concatWith subscribes to
     * searchQueries only after completion. ignoreElements lets no item through, so its map only
     * gives the stream the String type. Debouncing merges fast typing, e.g. '1', '10', '101'
     * within 300 ms, into one query '101'. After trimming, 'Berlin' followed by 'Berlin ' counts
     * as the same query, so the second one fetches nothing.
     */
    init {
        // Nothing is fetched before the push transition has finished. switchMap drops the result of
        // a query that has been typed over, and a failed query lists no points.
        subscription(
            bindings.transitionFinished.ignoreElements().map { "" }
                .concatWith(bindings.searchQueries.debounce(300, TimeUnit.MILLISECONDS, dependencies.mainThread))
                .map { it.trim() }
                .distinctUntilChanged()
                .doOnNext { loading.onNext(true) }
                .switchMap { query ->
                    val session = dependencies.currentSession
                    (if (query.isEmpty()) session.nearbyPickUpPoints(model) else session.pickUpPoints(model, query))
                        .onErrorReturn { emptyList() }
                }
                .subscribe {
                    // The list is replaced before loading turns false, so a view that reacts to
                    // the end of loading already finds the new points.
                    points.onNext(it)
                    loading.onNext(false)
                }
        )
    }

    /**
     * Each shippingMethods emission is searched for the method whose code equals the model's; if
     * codes repeat, the first match's title is used.
     */
    fun getTitle(): Observable<String> = dependencies.currentSession.shippingMethods()
        .mapAndFilterNulls { methods -> methods.methods.firstOrNull { it.code == model.code }?.title }

    fun isLoading(): Observable<Boolean> = loading.distinctUntilChanged()

    /**
     * Each click on a row emits the point shown at that position.
     */
    fun selections(): Observable<PickUpPoint> = bindings.itemClicks.map { points.value[it] }

    override fun getObjectCount(): Int = points.value.size

    override fun getObject(index: Int): PickUpPointItemViewModel = PickUpPointItemViewModel(points.value[index])

    /**
     * A BehaviorSubject replays its current list to each new subscriber. skip(1) drops that
     * replay, so only later results signal a change, and each one is reported as a
     * whole-collection change.
     */
    override fun collectionChanges(): Observable<CollectionChangeEvent> =
        points.skip(1).map { SomethingChangedEvent.INSTANCE }

    /**
     * Both the navigation button and choosing a point lead back to the method screen.
     */
    override fun events(): Observable<CheckoutContainerViewModel.Event> = Observable.merge(
        bindings.navigationClicks.map { CheckoutContainerViewModel.Event.Back },
        selections().map { CheckoutContainerViewModel.Event.Back }
    )

    override fun navigationRequests(): Observable<NavigationRequest> = Observable.empty()

    override fun unbind(): SelectedCheckoutMethod = model

    class Bindings(
        val searchQueries: Observable<String>,
        val itemClicks: Observable<Int>,
        val navigationClicks: Observable<Any>,
        val keyboardVisibility: Observable<Boolean>,
        val transitionFinished: Observable<Boolean>
    )

    /**
     * currentSession() is forced non-null when Dependencies are built, so building them while no
     * checkout session is open throws.
     */
    class Dependencies @Inject constructor(
        sessionControllerFactory: NativeCheckoutSessionController.Factory,
        @Named("mainThread") val mainThread: Scheduler
    ) : NativeCheckoutSessionDependencies(sessionControllerFactory.controllerInstance.currentSession()!!)

    companion object {
        private const val KEY_CHECKOUT_METHOD_CODE = "PickUpPointsViewModel::checkoutMethodCode"
        private const val KEY_FRAGMENT_REFERENCE = "PickUpPointsViewModel::fragmentReference"

        /**
         * fragmentReference holds the select-method fragment that receives the chosen point.
         */
        @JvmStatic
        fun bundle(checkoutMethodCode: String, fragmentReference: Bundle): Bundle = Bundle().apply {
            putString(KEY_CHECKOUT_METHOD_CODE, checkoutMethodCode)
            putBundle(KEY_FRAGMENT_REFERENCE, fragmentReference)
        }

        @JvmStatic
        fun checkoutMethodCode(arguments: Bundle?): String? = arguments?.getString(KEY_CHECKOUT_METHOD_CODE)

        @JvmStatic
        fun fragmentReference(arguments: Bundle?): Bundle? = arguments?.getBundle(KEY_FRAGMENT_REFERENCE)
    }
}

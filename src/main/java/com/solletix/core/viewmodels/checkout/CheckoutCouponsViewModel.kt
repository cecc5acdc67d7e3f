/*
 * Drives the checkout coupon section: it turns view clicks, text changes and focus changes into
 * one shared event stream, folds those events into a CouponsSpec rendered as a
 * CheckoutCouponsComponent, and sends coupon additions and removals to the checkout session. The
 * displayed spec is rebuilt from the session's latest and last validated coupon lists whenever the
 * session state changes, so local edit rows last only until the next state. Add and remove
 * requests travel through the sessionUpdates subject to updateMessages, which applies them one at
 * a time, records analytics and yields the status messages shown at the top.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.R
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutAnalytics
import com.solletix.core.library.checkout.NativeCheckoutSessionController
import com.solletix.core.library.checkout.NativeCheckoutSessionDependencies
import com.solletix.core.library.components.views.FormComponentHostView
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.models.StatusMessage
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.models.checkout.Coupon
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.helpers.TaskProgress
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.lang.kotlin.filterNotNull
import rx.subjects.PublishSubject
import rx.subscriptions.Subscriptions

/**
 * The subscription callback receives the one subscription that keeps updateMessages connected; the
 * caller holds it, and unsubscribing it disconnects updateMessages once no other subscriber
 * remains.
 */
class CheckoutCouponsViewModel(
    dependencies: Dependencies,
    model: Unit,
    bindings: Bindings,
    subscription: (Subscription) -> Unit
) : BaseViewModel<CheckoutCouponsViewModel.Dependencies, Unit, CheckoutCouponsViewModel.Bindings>(dependencies, model, bindings) {

    /**
     * Built before events, sessionUpdates and maxNumberOfCoupons are set, which works because
     * componentInternal reads them only inside lambdas that run on subscription;
     * replay(1).refCount() shares one scan among subscribers and hands a late subscriber the last
     * component.
     */
    val component: Observable<CheckoutCouponsComponent> = componentInternal().replay(1).refCount()

    /**
     * Carries add and remove requests out of the scan in componentInternal into updateMessages; as
     * a PublishSubject it drops any request emitted while updateMessages is not subscribed.
     */
    private val sessionUpdates: PublishSubject<SessionOperation> = PublishSubject.create()

    val events: Observable<Event>

    init {
        val addClicked = CheckoutCouponsComponent.addCouponButtonClicks(bindings.view)
            .map { Event.AddCouponClicked }
        val inputChanges = CheckoutCouponsComponent.couponInputChanges(bindings.view)
            .map { Event.NewCouponInputChanged(it) }
        // A submit click uses the latest input text; clicks without any text are dropped
        val couponSubmits = CheckoutCouponsComponent.couponSubmitClicks(bindings.view)
            .withLatestFrom(inputChanges) { _, changed -> changed.code?.let { Event.CouponSubmitted(it) } }
        val removeClicked = CheckoutCouponsComponent.removeCouponClicks(bindings.view)
            .map { Event.RemoveCouponClicked(it) }
        // Only focus-lost changes become events; gaining focus is dropped.
        val focusLosses = CheckoutCouponsComponent.couponInputFocusChanges(bindings.view)
            .filter { it == false }
            .map { Event.NewCouponInputLostFocus }

        // share() gives component and focusRequests one subscription to the view sources, so each
        // click yields a single event to both.
        events = Observable.merge(addClicked, inputChanges, couponSubmits.filterNotNull(), removeClicked, focusLosses).share()
    }

    /**
     * Read once at construction; the !! throws if no storefront is current.
     */
    private val maxNumberOfCoupons = dependencies.storefrontApiController.currentStorefront!!
        .configuration.maxNumberOfCoupons

    /**
     * concatMap runs one session update at a time in submission order, starting the next only
     * after the previous inner stream completes. For each request a start record is sent, the
     * update is applied, states are skipped until a Validated or Error state, and that state
     * becomes a status message; a thrown error becomes the fatal coupon message with a failure
     * record instead of ending the stream.
     */
    private val updateMessages: Observable<StatusMessage> = sessionUpdates.concatMap { operation ->

        val event = operation.event
        // Only submit and remove events get analytics; for any other event analyticsAction is null
        // and every analytics step below is skipped.
        val analyticsAction = when (event) {
            is Event.CouponSubmitted -> "coupons-add"
            is Event.RemoveCouponClicked -> "coupons-remove"
            else -> null
        }
        val analyticsScreen = Screen.OVERVIEW

        analyticsAction?.let { action ->
            dependencies.analytics.submissionForScreen(
                analyticsScreen,
                action,
                TaskProgress.start<Unit, Unit>()
            )
        }

        dependencies.currentSession.apply(operation.update)
            .filter { it is CheckoutState.Validated || it is CheckoutState.Error }
            .map { state ->
                statusMessageForState(state, event) ?: StatusMessage.error(dependencies.r.getString(R.string.NativeCheckout_Overview_CouponFatalError))
            }
            .doOnNext { statusMessage ->

                analyticsAction?.let { action ->
                    dependencies.analytics.submissionForScreen(
                        analyticsScreen,
                        action,
                        when (statusMessage.type) {
                            // An ERROR message, including the fatal fallback used when
                            // statusMessageForState returns null, is recorded as a failure; any
                            // other type as a success.
                            StatusMessage.ERROR -> TaskProgress.failure<Unit, Unit>(Unit)
                            else -> TaskProgress.success<Unit, Unit>(Unit)
                        }
                    )
                }
            }
            .onErrorReturn {

                analyticsAction?.let { action ->
                    dependencies.analytics.submissionForScreen(
                        analyticsScreen,
                        action,
                        TaskProgress.failure<Unit, Unit>(Unit)
                    )
                }

                StatusMessage.error(dependencies.r.getString(R.string.NativeCheckout_Overview_CouponFatalError))
            }
    }.replay(1).refCount()

    init {
        // Subscribing here keeps updateMessages connected even when nothing observes topMessages,
        // so requests emitted into sessionUpdates are applied; replay(1) then gives the last
        // message to a later topMessages subscriber.
        subscription(Subscriptions.from(
            updateMessages.subscribe()
        ))
    }

    override fun unbind() {
        model
    }

    fun topMessages(): Observable<StatusMessage> = updateMessages

    /**
     * Maps events to focus targets: null for lost focus and for a submit, and for an add click the
     * id of the new coupon field, delayed 300 ms on the main-thread scheduler after the same click
     * has added the Editing row; other events yield nothing.
     */
    fun focusRequests(): Observable<String?> =
        this.events.flatMap { event ->
            when (event) {
                is Event.NewCouponInputLostFocus -> Observable.just(null)
                is Event.AddCouponClicked -> Observable.just("CheckoutCouponsComponent::addCouponEditTextLayoutId")
                    .delay(300, TimeUnit.MILLISECONDS, dependencies.mainThread)
                is Event.CouponSubmitted -> Observable.just(null)
                else -> Observable.empty()
            }
        }

    /**
     * Pairs every session state with the last Validated or Error state, seeded with the current
     * state so a first pair exists at once. switchMap drops the previous scan on each new pair and
     * restarts from toCouponsSpec, so an open Editing row disappears whenever the session state
     * changes. The scan emits its seed, then one spec per event; distinctUntilChanged uses
     * CouponsSpec equality to skip rebuilding the component when an event leaves the spec
     * unchanged.
     */
    private fun componentInternal(): Observable<CheckoutCouponsComponent> =
        Observable.combineLatest(
            dependencies.state,
            dependencies.state.filter { it is CheckoutState.Validated || it is CheckoutState.Error }.startWith(dependencies.currentState),
            { state, validatedState ->
                SessionCoupons(
                    state.checkout.coupons,
                    validatedState.checkout.coupons,
                    maxNumberOfCoupons
                )
            }
        ).switchMap { initial ->

            events.scan(initial.toCouponsSpec()) { spec, event ->

                fun Collection<Coupon>.plusCoupon(code: String) =
                    this + Coupon(code)

                when (event) {
                    Event.AddCouponClicked -> {
                        // A new Editing row is added only when every row is Added, which holds for
                        // an empty list: [Added(A)] becomes [Added(A), Editing(false)], while
                        // [Added(A), Adding(B)] or a list with an Editing row stays as it is. No
                        // maximum check is made here.
                        if (spec.coupons.all { it is CouponState.Added }) {
                            CouponsSpec(spec.coupons + CouponState.Editing(false), maxNumberOfCoupons)
                        } else {
                            spec
                        }
                    }
                    Event.NewCouponInputLostFocus -> {
                        spec
                            .let {
                                // Removes the first Editing row, matched by data-class equality;
                                // without one the spec is returned unchanged.
                                spec.coupons.firstOrNull { it is CouponState.Editing }
                                    ?.let { editingState -> CouponsSpec(it.coupons - editingState, maxNumberOfCoupons) }
                                    ?: it
                            }
                    }
                    is Event.NewCouponInputChanged -> {
                        // The button is enabled only for non-null, non-empty text: null or ""
                        // gives false, "SAVE10" gives true.
                        val enabled = event.code?.isNotEmpty() == true
                        spec.copy(coupons = spec.coupons.map { state ->
                            when (state) {
                                is CouponState.Editing -> CouponState.Editing(enabled)
                                else -> state
                            }
                        })
                    }
                    is Event.CouponSubmitted -> {
                        // The new list is built from the session's latest coupons, not from the
                        // displayed spec, and appends the code without a duplicate check; the spec
                        // stays the same until the session emits a new state.
                        sessionUpdates.onNext(
                            SessionOperation(
                                initial.latest.plusCoupon(event.code),
                                event
                            )
                        )
                        spec
                    }
                    is Event.RemoveCouponClicked -> {
                        // Codes not in the latest session are ignored. This match ignores
                        // case, like the matching in toCouponsSpec.
                        initial.latest.firstOrNull { it.code.equals(event.code, ignoreCase = true) }?.let { coupon ->
                            sessionUpdates.onNext(
                                SessionOperation(
                                    initial.latest - coupon,
                                    event
                                )
                            )
                        }
                        spec
                    }
                    else -> throw NotImplementedError("Can't handle $event")
                }
            }
            .distinctUntilChanged()
            .map { CheckoutCouponsComponent.create(dependencies, it) }
        }

    /**
     * An Error state always yields the fatal coupon message. For any other state the coupon field
     * error and the event decide: submit with an error is the invalid-coupon error, submit without
     * is the added success, remove with an error is the fatal message, remove without is the
     * removed success; any other event returns null.
     */
    private fun statusMessageForState(state: CheckoutState, event: Event): StatusMessage? {
        val checkout = state.checkout
        return when (state) {
            is CheckoutState.Error -> StatusMessage.create(dependencies.r.getString(R.string.NativeCheckout_Overview_CouponFatalError), StatusMessage.ERROR)
            else -> when {
                checkout.hasError(CheckoutField.COUPONS) && event is Event.CouponSubmitted -> StatusMessage.create(dependencies.r.getString(R.string.NativeCheckout_Overview_InvalidCoupon), StatusMessage.ERROR)
                !checkout.hasError(CheckoutField.COUPONS) && event is Event.CouponSubmitted -> StatusMessage.create(dependencies.r.getString(R.string.NativeCheckout_Overview_CouponAdded), StatusMessage.SUCCESS)
                checkout.hasError(CheckoutField.COUPONS) && event is Event.RemoveCouponClicked -> StatusMessage.create(dependencies.r.getString(R.string.NativeCheckout_Overview_CouponFatalError), StatusMessage.ERROR)
                !checkout.hasError(CheckoutField.COUPONS) && event is Event.RemoveCouponClicked -> StatusMessage.create(dependencies.r.getString(R.string.NativeCheckout_Overview_RemovedCoupon), StatusMessage.SUCCESS)
                else -> null
            }
        }
    }

    data class CouponsSpec(
        val coupons: Collection<CouponState>,
        val maxNumberOfCoupons: Int
    ) {
        /**
         * Lazy, so the label is computed once per spec instance; as a body property it takes no
         * part in data-class equality.
         */
        val addCouponLabelRes by lazy {
            addCouponLabelResourceId(coupons, maxNumberOfCoupons)
        }
    }

    class Bindings(
        val view: FormComponentHostView<*>,
        val mountedComponent: Observable<CheckoutCouponsComponent>
    )

    /**
     * Binds the session base to the controller's current session at construction; the !! throws if
     * no session exists then.
     */
    class Dependencies @Inject constructor(
        val r: Resources,
        @Named("mainThread") val mainThread: Scheduler,
        sessionControllerFactory: NativeCheckoutSessionController.Factory,
        val analytics: NativeCheckoutAnalytics,
        val storefrontApiController: StorefrontApiController
    ) : NativeCheckoutSessionDependencies(sessionControllerFactory.controllerInstance.currentSession()!!)

    companion object {
        // No label while a coupon is being edited or when the maximum is reached
        private fun addCouponLabelResourceId(states: Collection<CouponState>, maxNumberOfCoupons: Int) =
            when {
                states.any { it is CouponState.Editing } -> 0
                states.isEmpty() -> R.string.NativeCheckout_Overview_AddCoupon
                // Size counts every row, Adding and Removing included; with a maximum of 3, an
                // empty list gives the add label, one or two rows the add-another label, and three
                // rows 0.
                states.size < maxNumberOfCoupons -> R.string.NativeCheckout_Overview_AddAnotherCoupon
                else -> 0
            }

        class SessionOperation(val update: CheckoutUpdate.Coupons, val event: Event) {
            /**
             * Each operation carries the whole resulting coupon list together with the event that
             * produced it, which picks the analytics action and the status message.
             */
            constructor(newCoupons: List<Coupon>, event: Event) : this(CheckoutUpdate.Coupons(newCoupons), event)
        }

        class SessionCoupons(
            val latest: Collection<Coupon>,
            val validated: Collection<Coupon>,
            val maxNumberOfCoupons: Int
        ) {
            /**
             * For validated [A, B] and latest [a, C] the result is Added(A), Removing(B),
             * Adding(C): matching ignores case, an Added row keeps the validated spelling, and
             * validated rows come first in their own order.
             */
            fun toCouponsSpec(): CouponsSpec {
                // Validated coupons are added if still in the latest session, otherwise being removed
                val coupons = validated.map { coupon ->
                    when {
                        latest.any { it.code.equals(coupon.code, ignoreCase = true) } ->
                            CouponState.Added(coupon.code)
                        else -> CouponState.Removing(coupon.code)
                    }
                }.toMutableList()

                // Coupons only in the latest session are still being added
                for (coupon in latest) {
                    if (coupons.none { it.code.equals(coupon.code, ignoreCase = true) }) {
                        coupons += CouponState.Adding(coupon.code)
                    }
                }

                return CouponsSpec(coupons, maxNumberOfCoupons)
            }
        }

        /**
         * Editing rows have a null code and are created only by the scan in componentInternal,
         * never by toCouponsSpec.
         */
        sealed class CouponState {
            abstract val code: String?
            data class Added(override val code: String?) : CouponState()
            data class Adding(override val code: String?) : CouponState()
            data class Removing(override val code: String?) : CouponState()
            data class Editing(val buttonEnabled: Boolean) : CouponState() {
                override val code: String? = null
            }
        }

        /**
         * The when in componentInternal names all five subtypes, so its else branch is not reached
         * for them.
         */
        sealed class Event {
            class RemoveCouponClicked(val code: String) : Event()
            class CouponSubmitted(val code: String) : Event()
            class NewCouponInputChanged(val code: String?) : Event()
            object AddCouponClicked : Event()
            object NewCouponInputLostFocus : Event()
        }
    }
}

/*
 * Drives a native checkout flow by reducing UI events and internal events into a single shared
 * State stream, then deriving from it everything the container shows: the top screen, slide-over
 * fragments, dialogs, the payment URL and the navigation away from checkout. Events come from
 * Bindings (the top fragment's view model, confirmation dialogs and presented slide-over
 * fragments) and from internalEvents, which this class feeds from lifecycle calls, back presses
 * and session results. The init block wires side effects onto the shared state: checkout-began and
 * abandonment analytics, restarting the session after a failed completion, turning session errors
 * into a fatal error, saving a changed billing address after finalizing, and detecting a closed
 * payment on resume. The first session is started only after all of these listeners exist.
 */
package com.solletix.core.viewmodels.checkout

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebViewClient

import com.solletix.core.R
import com.solletix.core.fragments.FragmentInterface
import com.solletix.core.fragments.InAppBrowserFragment
import com.solletix.core.fragments.checkout.CheckoutCompletionFragment
import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.cart.CartCoordinator
import com.solletix.core.library.checkout.CheckoutCompletionReason
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutAnalytics
import com.solletix.core.library.checkout.NativeCheckoutSessionController
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface
import com.solletix.core.library.deeplinks.DeeplinkUri
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.stores.StorefrontApiController
import com.solletix.core.library.util.mapAndFilterNulls
import com.solletix.core.library.util.Tuple
import com.solletix.core.library.util.withPrevious
import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.AccountInfo
import com.solletix.core.util.CrashReporter
import com.solletix.core.viewmodels.ConfirmationDialogViewModel
import com.solletix.core.viewmodels.InAppBrowserViewModel
import com.solletix.core.viewmodels.base.BaseViewModel
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subjects.PublishSubject

/**
 * Every subscription made in init, including those returned by startNewSession, is handed to the
 * subscription callback; the view model keeps none of them itself.
 */
class CheckoutContainerViewModel @Inject constructor(
    override val dependencies: Dependencies,
    override val model: Model,
    override val bindings: Bindings,
    subscription: (Subscription) -> Unit
) : BaseViewModel<CheckoutContainerViewModel.Dependencies, CheckoutContainerViewModel.Model, CheckoutContainerViewModel.Bindings>(dependencies, model, bindings), FragmentViewModel {

    /**
     * Tags placed on the two ConfirmationDialogRequests built below so the two dialogs can be told
     * apart.
     */
    companion object {
        val CONFIRMATION_DIALOG_TAG_UNSAVED_CHANGES = "unsaved_changes"
        val CONFIRMATION_DIALOG_TAG_FATAL_ERROR = "fatal_error"
    }

    /**
     * Inputs to the reducer in stateInternal; each one maps to a next State, while SlideOverEvent
     * and OnResume keep the state unchanged and only drive other streams.
     */
    sealed class Event {
        object Back : Event()
        object LoadingStarted : Event()
        data class LoadingSucceeded constructor(val session: NativeCheckoutSessionInterface) : Event()
        object LoginSucceeded : Event()
        object LogOutSucceeded : Event()
        data class ScreenHasUnsavedChanges(val hasUnsavedChanges: Boolean) : Event()
        class DiscardUnsavedChangesDialogResult(val confirmed: Boolean) : Event()
        /**
         * Any result of the fatal error dialog dismisses the checkout; confirmed is a plain
         * constructor parameter and is not kept as a property.
         */
        class FatalErrorDialogResult(confirmed: Boolean) : Event()
        object UserTappedLoginButton : Event()
        data class UserTappedPasswordRecovery(val handle: String?) : Event()
        class UserTappedAddressSummary(val toShipping: Boolean = false, val showErrorsForUneditedFields: Boolean = false) : Event()
        class UserTappedShippingMethodSummary : Event()
        class UserTappedShowMorePickupPoints(val checkoutMethodCode: String, val fragmentReference: Bundle) : Event()
        class UserTappedPaymentMethodSummary : Event()
        object UserTappedTermsAndConditionsLabel : Event()
        class ReceivedPasswordRecoveryUrl(val url: String) : Event()
        class FinalizeCheckoutSucceeded(val finalized_checkout: Finalized_checkout) : Event()
        class CheckoutCompleted(val reason: CheckoutCompletionReason) : Event()
        class SlideOverEvent(val navigationRequest: NavigationRequest) : Event()
        class FatalError(val title: Int?, val message: Int?) : Event()
        object OnResume : Event()
    }

    /**
     * PublishSubject keeps no history, so an event sent here before the reducer subscribes is
     * lost; that is why state is subscribed in init before the first session starts.
     */
    internal val internalEvents: PublishSubject<Event> = PublishSubject.create<Event>()

    /**
     * Shares one subscription to the bindings among all subscribers while any exist; a late
     * subscriber first receives the most recent event again.
     */
    val events: Observable<Event> = bindings.events().replay(1).refCount()
    /**
     * One reducer run is shared by every consumer, so all derived streams see the same State
     * instances; a fresh connection would start again from Loading.
     */
    val state: Observable<State> = stateInternal().replay(1).refCount()

    init {
        // Report the start of the checkout once the overview is shown for the first time.
        val checkoutBegan = state
                .filter { it is State.Overview }
                .first()
                .switchMap { beganState ->
                    val session = beganState.session!!
                    // Takes the first checkout and order list once the overview first appears, so
                    // checkout-began is reported at most once.
                    Observable.combineLatest(
                            session.state.map { it.checkout },
                            session.orderList()
                    ) { checkout, orderList -> Pair(checkout, orderList) }
                            .first()
                }

        // Keeps the shared reducer connected for as long as this subscription lives, so later
        // subscribers join the running state instead of starting a new one.
        subscription(state.subscribe())
        subscription(
            checkoutBegan.subscribe { pair ->
                dependencies.analytics.eventCheckoutBegan(
                    pair.first,
                    pair.second,
                    dependencies.cartCoordinator.productItemCount
                )
            }
        )

        // The reducer subscribed to both sources earlier, so the state seen here is normally the
        // one the Back already produced; abandonment is counted when a Back leaves the state
        // Dismissed.
        subscription(
            Observable.merge(events, internalEvents).withLatestFrom(state) { event, state ->
                if (event == Event.Back) {
                    // Back events arriving through the bindings and those from
                    // onInterceptBackPressed via internalEvents are both counted here.
                    when (state) {
                        is State.Dismissed -> dependencies.analytics.eventCheckoutAbandoned()
                        else -> {
                        }
                    }
                }
            }
                .subscribe()
        )

        // Start a fresh session underneath a state that asks for a restart.
        subscription(
            state.withPrevious()
                .filter { (previous, current) -> previous?.triggersDelayedRestart() != true && current.triggersDelayedRestart() }
                .subscribe { subscription(startNewSession()) }
        )

        // Follows the state of the most recently loaded session and turns its first
        // CheckoutState.Error into a fatal error; take(1) ends this watcher after one error across
        // all sessions.
        subscription(
            internalEvents.mapAndFilterNulls { (it as? Event.LoadingSucceeded)?.session }
                .switchMap { it.state }
                .ofType(CheckoutState.Error::class.java)
                .take(1)
                .subscribe {
                    // Null title and message make onShowFatalErrorDialog fall back to the generic
                    // fatal error texts.
                    internalEvents.onNext(Event.FatalError(null, null))
                }
        )

        // Pairs the current session with its latest checkout state; states without a session add
        // nothing, so withLatestFrom keeps the last pair seen.
        val checkoutSessionState = state.switchMap { currentState ->
            currentState.session?.let { session -> session.state.map { Tuple(session, it) } } ?: Observable.empty()
        }

        // Store a changed billing address in the user's account.
        subscription(
            events.filter { it is Event.FinalizeCheckoutSucceeded }
                .withLatestFrom(checkoutSessionState) { _, sessionState -> sessionState }
                .switchMap { tuple ->
                    val checkoutAddress = tuple.second.checkout.addresses.billing_address
                    // tuple.first is the session; its account info is adapted so it can be
                    // compared with the checkout's billing address, and with no account info the
                    // address always counts as changed.
                    val accountAddress = tuple.first?.accountInfo?.let { AccountInfo.AccountAdapter(it) }

                    if (checkoutAddress != accountAddress) {
                        val account = com.solletix.core.jsonmodels.Account()
                        account.address = checkoutAddress
                        // Names from the checkout win; the account's names are kept only where the
                        // checkout has none, e.g. a null checkout first name keeps the stored
                        // first name.
                        account.first_name = checkoutAddress.first_name ?: accountAddress?.firstName
                        account.last_name = checkoutAddress.last_name ?: accountAddress?.lastName
                        // The update's result is not used; a failure goes to the crash reporter as
                        // a non-fatal error.
                        dependencies.accountManager.updateAccountInfo(AccountInfo.AccountAdapter(account))
                    } else {
                        // An empty inner stream completes at once, so an unchanged address causes
                        // no request.
                        Observable.empty<Account>()
                    }
                }
                .subscribe({ }, { dependencies.crashReporter.reportNonFatal(it) })
        )

        // Waits one second on the main scheduler after each resume, giving events that arrive on
        // return time to move the state away from ShowingPayment before it is checked.
        subscription(
            internalEvents
                .filter { it == Event.OnResume }
                .delay(1, TimeUnit.SECONDS, dependencies.mainScheduler)
                .withLatestFrom(state) { _, state ->
                    state
                }
                // Still showing the payment after returning to the app means the payment was closed.
                .filter { it is State.ShowingPayment }
                .subscribe {
                    // The FatalError state wraps the ShowingPayment state, so the session stays
                    // reachable until the dialog dismisses the checkout.
                    internalEvents.onNext(
                        Event.FatalError(
                            title = R.string.NativeCheckout_FatalError_PaymentClosed_Title,
                            message = R.string.NativeCheckout_FatalError_PaymentClosed_Message
                        )
                    )
                }
        )
        // Started last so that a session delivered synchronously still reaches the reducer and the
        // error watcher.
        subscription(startNewSession())
    }

    override fun onResume() {
        super.onResume()
        // The reducer returns the same state for OnResume; only the payment-closed check reacts to
        // it.
        internalEvents.onNext(Event.OnResume)
    }

    /**
     * Success feeds the session into the reducer as LoadingSucceeded and failure becomes a fatal
     * error with the default texts; the caller owns the returned subscription, as in init and in
     * the restart watcher.
     */
    internal fun startNewSession(): Subscription = dependencies.sessionController
            .startSession()
            .subscribe({
                // A session loaded while Dismissed leaves the state Dismissed; under an overlay it
                // replaces only the overlay's content with Overview.
                internalEvents.onNext(Event.LoadingSucceeded(it))
            }, {
                internalEvents.onNext(Event.FatalError(null, null))
            })

    /**
     * Merges leaving the checkout (each Dismissed state) with navigation requested by slide-over
     * fragments.
     */
    override fun navigationRequests(): Observable<NavigationRequest> {

        return Observable.merge<NavigationRequest>(
                state.filter { it is State.Dismissed }.map {
                    // The session is destroyed inside the map, once for each Dismissed state
                    // reaching each subscriber of this stream, including a replayed one.
                    dependencies.sessionController.destroySession()
                    (it as State.Dismissed).navRequest
                },
                events.filter { it is Event.SlideOverEvent }.map { (it as Event.SlideOverEvent).navigationRequest }
        )
    }

    /**
     * Compares each state with the one before it and emits a fragment when a new overlay appears,
     * null when an overlay is left, and nothing otherwise.
     */
    fun slideOverFragments(): Observable<FragmentInterface?> {
        return state.withPrevious().switchMap { previousAndCurrent ->
            val (prev, current) = previousAndCurrent
            val s = current.session

            return@switchMap when {
                // Only the classes are compared, so two ShowingPayment states in a row, or
                // Overview followed by Overview, emit nothing; the first state has no previous and
                // never matches.
                current.overlayEquals(prev) -> Observable.empty<FragmentInterface?>()
                current is State.ShowingDefaultBrowser -> Observable.just<FragmentInterface?>(
                        InAppBrowserFragment.newInstance(
                                InAppBrowserViewModel.Settings.defaultSettings(current.url)))
                // Terms are shown only with a session; without one the state is still an overlay,
                // so it falls through to emitting nothing.
                current is State.ShowingTerms && s != null -> {
                    // With a terms URL the browser gets a custom title from resources; otherwise
                    // it gets the default settings built from the configuration's termsUrl.
                    val termsUrl = s.configuration.termsUrl
                    Observable.just<FragmentInterface?>(
                            InAppBrowserFragment.newInstance(
                                    if (termsUrl != null) {
                                        InAppBrowserViewModel.Settings(
                                                termsUrl,
                                                false,
                                                dependencies.resources.getString(R.string.NativeCheckout_TermsAndConditions),
                                                true,
                                                false,
                                                -1,
                                                -1,
                                                -1,
                                                InAppBrowserViewModel.Settings.DEFAULT
                                        )
                                    } else InAppBrowserViewModel.Settings.defaultSettings(s.configuration.termsUrl)
                            )
                    )
                }

                // The completion fragment receives the reason, so it can show success or failure.
                current is State.ShowingCompletion -> Observable.just<FragmentInterface?>(
                        CheckoutCompletionFragment.newInstance(
                                current.reason))
                // For example ShowingPayment followed by a FatalError wrapping it emits null,
                // since FatalError is not an overlay.
                prev is State.ShowingOverlay && current !is State.ShowingOverlay -> Observable.just<FragmentInterface?>(null)
                else -> Observable.empty<FragmentInterface?>()
            }
        }
    }

    /**
     * Reducer emits a state for every event, even unchanged ones such as OnResume; State classes
     * use identity equality, so distinctUntilChanged lets the URL through only when a new
     * ShowingPayment instance appears.
     */
    fun onOpenPaymentUrl(): Observable<String> {
        return state
            .distinctUntilChanged()
            .mapAndFilterNulls { (it as? State.ShowingPayment)?.finalized_checkout?.hpp }
    }

    /**
     * Overlays, dialogs and FatalError take their screen from the wrapped state, so opening them
     * leaves the top screen unchanged.
     */
    fun topScreen(): Observable<Screen> = state.map { it.screen }
        .distinctUntilChanged()

    /**
     * States without a session, such as Loading and Dismissed, are skipped.
     */
    fun session(): Observable<NativeCheckoutSessionInterface> = state.mapAndFilterNulls { it.session }

    /**
     * There is no distinct filtering, so each reducer emission while the dialog state is current
     * yields a request.
     */
    fun onShowConfirmationDialog(): Observable<ConfirmationDialogRequest> {
        return state
                .filter { it is State.ShowingUnsavedChangesDialog }
                .map {
                    ConfirmationDialogRequest(
                            title = R.string.NativeCheckout_UnsavedChanges_Title,
                            message = R.string.NativeCheckout_UnsavedChanges_Message,
                            positiveText = R.string.Action_Discard,
                            negativeText = R.string.Action_Cancel,
                            tag = CONFIRMATION_DIALOG_TAG_UNSAVED_CHANGES
                    )
                }
    }

    /**
     * A FatalError with null title or message falls back to the generic texts; the payment-closed
     * case supplies both, and the dialog has no negative button.
     */
    fun onShowFatalErrorDialog(): Observable<ConfirmationDialogRequest> {
        return state
                .filter { it is State.FatalError }
                .mapAndFilterNulls { currentState ->
                    (currentState as? State.FatalError)?.let {
                        ConfirmationDialogRequest(
                                title = it.title ?: R.string.NativeCheckout_FatalError_Title,
                                message = it.message ?: R.string.NativeCheckout_FatalError_Message,
                                positiveText = R.string.Action_Ok,
                                negativeText = null,
                                tag = CONFIRMATION_DIALOG_TAG_FATAL_ERROR
                        )
                    }
                }
    }

    // Reduces the incoming events to the current state, starting from the loading state.
    private fun stateInternal(): Observable<State> = Observable.defer {

        // Held inside defer so each connection gets its own running state; startWith emits Loading
        // before any event arrives.
        var currentState: State = State.Loading
        // Bindings events and internal events are reduced in arrival order into one sequence of
        // states.
        Observable.merge(events, internalEvents)
                .map { event ->
                    val previous = currentState
                    val session = previous.session
                    currentState = when (event) {
                        // Cases are checked top to bottom, so their order sets the precedence of a
                        // back press.
                        Event.Back -> when {
                            // Must come before the overlay case, because ShowingCompletion is
                            // itself an overlay and would otherwise just reveal its content.
                            previous is State.ShowingCompletion -> State.Dismissed(previous)
                            previous is State.ShowingOverlay -> previous.contentState
                            previous is State.ShowingUnsavedChangesDialog -> previous.unsavedState
                            // For example Addresses with changes becomes the unsaved-changes
                            // dialog; a second Back returns to Addresses through the case above.
                            previous.hasUnsavedChanges() -> State.ShowingUnsavedChangesDialog(previous)
                            previous is State.Dismissed -> previous
                            // Leaving from loading, the overview or a fatal error dismisses the
                            // whole checkout.
                            previous is State.Loading || previous is State.Overview || previous is State.FatalError -> State.Dismissed(previous)
                            // Pickup points return to the shipping method screen rather than the
                            // overview.
                            previous is State.PickUpPoints -> State.ShippingMethod(previous.session)
                            // Other screens with a session, such as Login or Addresses without
                            // changes, return to the overview.
                            session != null -> State.Overview(session)
                            else -> previous
                        }
                        // Replaces any current state, overlays included, with Loading.
                        Event.LoadingStarted -> State.Loading
                        is Event.LoadingSucceeded -> if (previous is State.Dismissed) previous else (previous as? State.ShowingOverlay)?.withContent(State.Overview(event.session))
                                ?: State.Overview(event.session)
                        // After logging in or out the flow returns to the overview of the same
                        // session.
                        Event.LoginSucceeded,
                        Event.LogOutSucceeded -> session?.let { State.Overview(it) } ?: previous
                        is Event.ScreenHasUnsavedChanges -> previous.withUnsavedChanges(event.hasUnsavedChanges)
                        is Event.DiscardUnsavedChangesDialogResult -> if (previous is State.ShowingUnsavedChangesDialog) {
                            // Confirming the discard drops the edit screen for the overview;
                            // without a session the edited state is kept.
                            if (event.confirmed) {
                                previous.unsavedState.session?.let { State.Overview(it) } ?: previous.unsavedState
                            } else {
                                // Cancelling returns to the edit screen with its changes flag
                                // still set.
                                previous.unsavedState
                            }
                        } else previous
                        is Event.FatalErrorDialogResult -> State.Dismissed(previous)
                        // Tap events need a session; without one the current state is kept.
                        Event.UserTappedLoginButton -> session?.let { State.Login(it) } ?: previous
                        is Event.UserTappedPasswordRecovery -> session?.let { State.PasswordRecovery(it, event.handle) } ?: previous
                        is Event.UserTappedAddressSummary -> session?.let {
                            // A freshly opened address screen starts with no unsaved changes.
                            State.Addresses(it, event.toShipping, showErrorsForUneditedFields = event.showErrorsForUneditedFields)
                        } ?: previous
                        is Event.UserTappedShippingMethodSummary -> session?.let { State.ShippingMethod(it) } ?: previous
                        is Event.UserTappedShowMorePickupPoints -> session?.let {
                            // The method code and fragment bundle pass straight into the
                            // PICKUP_POINTS screen.
                            State.PickUpPoints(it, event.checkoutMethodCode, event.fragmentReference)
                        } ?: previous
                        is Event.UserTappedPaymentMethodSummary -> session?.let { State.PaymentMethod(it) } ?: previous
                        // Terms open over any state, even one without a session;
                        // slideOverFragments only shows them when a session exists.
                        Event.UserTappedTermsAndConditionsLabel -> State.ShowingTerms(previous)
                        is Event.ReceivedPasswordRecoveryUrl -> State.ShowingDefaultBrowser(previous, event.url)
                        is Event.FinalizeCheckoutSucceeded -> stateForFinalizedCheckout(previous, event.finalized_checkout)
                        is Event.CheckoutCompleted -> State.ShowingCompletion((previous as? State.ShowingOverlay)?.contentState ?: previous, event.reason)
                        is Event.SlideOverEvent,
                        Event.OnResume -> previous
                        is Event.FatalError -> State.FatalError(previous, event.title, event.message)
                    }
                    // Stored for the next event and emitted as the new state.
                    currentState
                }
                .startWith(currentState)
    }

    /**
     * Nothing is written back; the model is returned as received.
     */
    override fun unbind(): Model {
        return model
    }

    /**
     * Chooses what follows a finalized checkout: completion when there is no payment page or the
     * page URL already tells the outcome, otherwise a payment overlay.
     */
    internal fun stateForFinalizedCheckout(currentState: State, finalized_checkout: Finalized_checkout): State {
        // Without a session there is no account to credit the completion to, so the state stays
        // unchanged.
        val session = currentState.session ?: return currentState
        val configuration = session.configuration
        // Every completion wraps the current state and records the session's account id.
        val completedState = { type: CheckoutCompletionReason.Type ->
            State.ShowingCompletion(currentState, CheckoutCompletionReason(type, session.account.id))
        }
        // A null hpp means there is no payment page to show.
        if (finalized_checkout.hpp == null) {
            // Without a payment page the order is already complete.
            return completedState(CheckoutCompletionReason.Type.COMPLETED_WITHOUT_PAYMENT)
        }
        val uri = Uri.parse(finalized_checkout.hpp)
        // A non-null result decides the outcome: true gives PAYMENT_SUCCEEDED, false gives
        // PAYMENT_FAILED.
        val paymentOutcome = configuration.paymentOutcome(uri)
        if (paymentOutcome != null) {
            return completedState(if (paymentOutcome) CheckoutCompletionReason.Type.PAYMENT_SUCCEEDED
                    else CheckoutCompletionReason.Type.PAYMENT_FAILED)
        }
        // A URL that parses as a checkout-completion deep link completes with the link's own
        // reason type.
        val deeplink = DeeplinkUri.parse(uri)
        if (deeplink is DeeplinkUri.CheckoutCompletion) {
            return completedState(deeplink.reasonType)
        }
        // Otherwise the payment overlay is shown; onOpenPaymentUrl emits its hpp URL.
        return State.ShowingPayment(currentState, finalized_checkout)
    }

    /**
     * Always consumes the press and lets the reducer decide; the abandonment watcher sees the same
     * Back.
     */
    fun onInterceptBackPressed(): Boolean? {
        internalEvents.onNext(Event.Back)
        return true
    }

    /**
     * Gives a fresh WebViewClient for each InAppBrowserViewModel the fragment emits once a session
     * exists; emissions before any session are dropped, and switchOnNext follows the latest one.
     */
    fun inAppBrowserWebViewClient(browserFragment: InAppBrowserFragment): Observable<WebViewClient> {
        return Observable.switchOnNext(browserFragment.fragmentViewModel
                .filter { it is InAppBrowserViewModel }
                .withLatestFrom(session()) { _, session ->
                    Observable.just<WebViewClient>(WebViewClient())
                })
    }

    /**
     * The bundle is accepted but nothing is kept from it.
     */
    class Model constructor(savedInstanceState: Bundle?)

    /**
     * Sources of UI events that the view model listens to through events().
     */
    class Bindings constructor(
            val topFragmentViewModel: Observable<CheckoutFragmentViewModel>,
            val dialogViewModelSubject: Observable<ConfirmationDialogViewModel>,
            val presentedFragment: Observable<FragmentInterface>,
            val context: Context
    ) {
        /**
         * Merges events from the current top fragment, the current confirmation dialog and the
         * presented slide-over fragment; each switchMap follows only the latest source.
         */
        fun events(): Observable<Event> {
            return Observable.merge<Event>(
                    topFragmentViewModel.switchMap(EventsOf),
                    dialogViewModelSubject.switchMap(ConfirmationResultEvents),
                    slideOverEvents(presentedFragment)
            )
        }

        private fun slideOverEvents(slideOverFragment: Observable<FragmentInterface>): Observable<Event> {
            // Fragments without a view model add nothing; a newly presented fragment replaces the
            // old one's stream.
            val vm = slideOverFragment.switchMap { it.fragmentViewModel ?: Observable.empty() }
            val navRequests = vm.switchMap { it.navigationRequests() }
            // Each navigation request is wrapped so it reaches navigationRequests, while the
            // reducer leaves the state unchanged.
            return navRequests.map<Event> {
                Event.SlideOverEvent(
                        navigationRequest = it)
            }
        }
    }

    /**
     * Each state fixes the screen shown at the top and exposes the session it works with, or null.
     */
    sealed class State constructor(val screen: Screen) {
        abstract val session: NativeCheckoutSessionInterface?
        fun hasUnsavedChanges(): Boolean {
            return when (this) {
                is Addresses -> this.hasChanges
                is ShippingMethod -> this.hasChanges
                is PaymentMethod -> this.hasChanges
                is ShowingUnsavedChangesDialog -> true
                else -> false
            }
        }

        /**
         * Copies an edit screen with the new flag, keeping its other settings; for example
         * Addresses keeps scrollToShipping and showErrorsForUneditedFields, and every other state
         * is returned as is.
         */
        fun withUnsavedChanges(hasUnsavedChanges: Boolean): State {
            return when (this) {
                is ShippingMethod -> ShippingMethod(session = session, hasChanges = hasUnsavedChanges)
                is PaymentMethod -> PaymentMethod(session = session, hasChanges = hasUnsavedChanges)
                is Addresses -> Addresses(session = session, scrollToShipping = this.scrollToShipping, hasChanges = hasUnsavedChanges, showErrorsForUneditedFields = this.showErrorsForUneditedFields)
                else -> this
            }
        }

        object Loading : State(screen = Screen.LOADING) {
            override val session: NativeCheckoutSessionInterface? get() = null
        }

        class Login constructor(override val session: NativeCheckoutSessionInterface) : State(
                screen = Screen.LOGIN
        )

        /**
         * The handle is used only to build the PASSWORD_RECOVERY screen.
         */
        class PasswordRecovery constructor(
                override val session: NativeCheckoutSessionInterface,
                handle: String?
        ) : State(screen = Screen.PASSWORD_RECOVERY(handle))

        class Overview constructor(override val session: NativeCheckoutSessionInterface) : State(
                screen = Screen.OVERVIEW
        )

        class Addresses constructor(
                override val session: NativeCheckoutSessionInterface,
                val scrollToShipping: Boolean = false,
                val hasChanges: Boolean = false,
                val showErrorsForUneditedFields: Boolean = false
        ) : State(screen = Screen.ADDRESSES(
                scrollToShipping = scrollToShipping,
                showErrorsForUneditedFields = showErrorsForUneditedFields
        ))

        class ShippingMethod constructor(
                override val session: NativeCheckoutSessionInterface,
                val hasChanges: Boolean = false
        ) : State(screen = Screen.SHIPPING_METHOD)

        class PaymentMethod constructor(
                override val session: NativeCheckoutSessionInterface,
                val hasChanges: Boolean = false
        ) : State(screen = Screen.PAYMENT_METHOD)

        class PickUpPoints constructor(
                override val session: NativeCheckoutSessionInterface,
                checkoutMethodCode: String,
                fragmentReference: Bundle
        ) : State(
                screen = Screen.PICKUP_POINTS(
                checkoutMethodCode = checkoutMethodCode,
                fragmentReference = fragmentReference
        ))

        /**
         * Shares the wrapped state's screen and session, so an overlay changes neither the top
         * screen nor session().
         */
        abstract class ShowingOverlay constructor(val contentState: State) : State(
                screen = contentState.screen
        ) {
            override val session: NativeCheckoutSessionInterface? get() = contentState.session

            // Creates the same overlay on top of another content state.
            abstract fun withContent(content: State): ShowingOverlay
        }

        class ShowingDefaultBrowser constructor(
                contentState: State,
                val url: String
        ) : ShowingOverlay(contentState = contentState) {
            /**
             * Each overlay copies its extra data into the copy, so LoadingSucceeded can swap the
             * content underneath while the overlay stays.
             */
            override fun withContent(content: State): ShowingOverlay = ShowingDefaultBrowser(content, url)
        }

        class ShowingTerms constructor(contentState: State) : ShowingOverlay(
                contentState = contentState
        ) {
            override fun withContent(content: State): ShowingOverlay = ShowingTerms(content)
        }

        class ShowingPayment constructor(
                contentState: State,
                val finalized_checkout: Finalized_checkout
        ) : ShowingOverlay(contentState = contentState) {
            override fun withContent(content: State): ShowingOverlay = ShowingPayment(content, finalized_checkout)
        }

        class ShowingCompletion constructor(
                contentState: State,
                val reason: CheckoutCompletionReason
        ) : ShowingOverlay(contentState = contentState) {

            /**
             * A failed completion starts a new session via the restart watcher in init; its
             * LoadingSucceeded then replaces this overlay's content with Overview while the
             * completion stays shown.
             */
            override fun triggersDelayedRestart(): Boolean {
                return reason.indicatesFailure()
            }

            override fun withContent(content: State): ShowingOverlay = ShowingCompletion(content, reason)
        }

        /**
         * Not an overlay, so Back on it is handled by its own case and returns to the edited
         * state.
         */
        class ShowingUnsavedChangesDialog constructor(val unsavedState: State) : State(
                screen = unsavedState.screen
        ) {
            override val session: NativeCheckoutSessionInterface? get() = unsavedState.session
        }

        /**
         * Keeps the state it interrupted, so the screen and session stay as they were while the
         * dialog is shown.
         */
        class FatalError constructor(
                val contentState: State,
                val title: Int?,
                val message: Int?
        ) : State(screen = contentState.screen) {
            override val session: NativeCheckoutSessionInterface? get() = contentState.session
        }

        /**
         * Final state: the checkout is left with [navRequest].
         */
        class Dismissed constructor(
                contentState: State,
                val navRequest: NavigationRequest = BackRequest
        ) : State(screen = contentState.screen) {
            /**
             * No session, so session() and the address-saving stream stop here and session-bound
             * taps leave the state Dismissed.
             */
            override val session: NativeCheckoutSessionInterface? get() = null
        }

        /**
         * Only ShowingCompletion overrides this, and only for a failure reason.
         */
        open fun triggersDelayedRestart(): Boolean {
            return false
        }

        /**
         * True only for another state of exactly the same runtime class; null is never equal.
         */
        infix fun overlayEquals(o: State?): Boolean {
            return o is State && this::class == o::class
        }
    }

    class Dependencies @Inject constructor(
            val resources: Resources,
            sessionControllerFactory: NativeCheckoutSessionController.Factory,
            val cartCoordinator: CartCoordinator,
            val analytics: NativeCheckoutAnalytics,
            val storefrontApiController: StorefrontApiController,
            val accountManager: AccountManager,
            @Named("mainThread") val mainScheduler: Scheduler,
            val crashReporter: CrashReporter
    ){
        /**
         * The controller is taken from the factory once, when the dependencies are built.
         */
        val sessionController: NativeCheckoutSessionController = sessionControllerFactory.controllerInstance
    }
}

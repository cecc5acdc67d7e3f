/*
 * Keeps one native checkout session for the current cart and account, and moves the user's stored
 * checkout preferences into and out of that session. startSession builds a session through the
 * initiator factory, keyed by the cart's local-state version hash. It then refreshes the session's
 * resources and fills in stored preferences before publishing the session on a BehaviorSubject
 * that the whole class shares. A subscription made in init watches whichever session is published
 * and saves preferences whenever its state is Validated for a valid account. destroySession
 * publishes null, which stops that saving, and the nested Factory builds the controller lazily.
 */
package com.solletix.core.library.checkout

import com.solletix.core.library.accounts.AccountManager
import com.solletix.core.library.cart.CartCoordinator
import com.solletix.core.library.util.mapAndFilterNulls
import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.NativeCheckoutPreferenceData
import com.solletix.core.models.cart.CartLocalState
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.models.checkout.isEmpty

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import rx.Observable
import rx.Scheduler
import rx.subjects.BehaviorSubject

@Singleton
class NativeCheckoutSessionController(
    private val initiatorFactory: NativeCheckoutInitiatorI.FactoryI,
    private val cartCoordinator: CartCoordinator,
    private val accountManager: AccountManager,
    @Named("mainThread") private val scheduler: Scheduler
) {
    /**
     * Holds the latest session or null, and currentSession() reads the last value pushed here.
     */
    private val sessionSubject: BehaviorSubject<NativeCheckoutSessionInterface?> =
        BehaviorSubject.create()

    fun currentSession(): NativeCheckoutSessionInterface? = sessionSubject.value

    /**
     * Every step uses switchMap, so when the initiator emits a new session, pending work for the
     * previous session is dropped. A session is published only after its preferences have been
     * applied.
     */
    fun startSession(): Observable<NativeCheckoutSessionInterface> =
        initiatorFactory
            .create(cartCoordinator, CartLocalState.versionHash(cartCoordinator.localState))
            .session()
            .switchMap { session ->
                session.updateResourcesIfNeeded().map { session }
            }
            .switchMap { session ->
                applyStoredPreferences(session).map { session }
            }
            .doOnNext {
                sessionSubject.onNext(it)
            }

    fun destroySession() {
        // Publishing null makes the init switchMap drop the old session's state stream, so nothing
        // more is saved for it.
        sessionSubject.onNext(null)
    }

    private fun applyStoredPreferences(session: NativeCheckoutSessionInterface): Observable<CheckoutState> =
        accountManager
            .getNativeCheckoutPreferences(session.account.id)
            ?.let { preferenceData ->
                applyTo(preferenceData, session, mutableListOf())
            } ?: run {
            // When the account has no stored preferences, the session's state is taken once so the
            // chain in startSession still emits and the session still gets published.
            session.state.first()
        }

    init {
        // Because of switchMap, only the state stream of the most recently published session is
        // observed.
        sessionSubject
            .switchMap { session ->
                val state = session?.state
                if (session == null || state == null) {
                    Observable.empty()
                } else {
                    state.map { checkoutState ->
                        if (session.account.isValid && checkoutState is CheckoutState.Validated) {
                            // Each Validated emission overwrites the stored preferences with data
                            // built from that state.
                            savePreferences(session.account.id, checkoutState)
                        }
                    }
                }
            }
            .subscribe()
    }

    private fun savePreferences(
        accountId: Account.AccountId,
        state: CheckoutState
    ) = accountManager
        .setNativeCheckoutPreferences(accountId, NativeCheckoutPreferenceData(state))

    // Applies one stored preference change at a time and recurses until no unapplied change is left.
    private fun applyTo(
        preferenceDataToApply: NativeCheckoutPreferenceData,
        session: NativeCheckoutSessionInterface,
        changesCausingUpdates: List<CheckoutUpdate>
    ): Observable<CheckoutState> {
        // This is shared between the deferred block and the flatMap below. Resetting it on every
        // pass lets a pass that finds no new update end the recursion.
        var currentChangeCausingUpdate: CheckoutUpdate? = null
        return session.applyDeferred { sessionState ->
            currentChangeCausingUpdate = null
            // concat tries the candidates in a fixed order: address, email and custom fields, then
            // shipping, then payment, then terms. Combined with take(1), each pass uses only the
            // first candidate that has not been applied yet.
            Observable.concat(
                Observable.defer {
                    val updatesList = arrayListOf<CheckoutUpdate>()
                    // Addresses and email fill only empty fields. Custom and terms replace any
                    // value that differs from the stored one.
                    if (sessionState.checkout.addresses.isEmpty() && preferenceDataToApply.addresses != null) {
                        updatesList.add(CheckoutUpdate.Addresses(preferenceDataToApply.addresses))
                    }
                    if (sessionState.checkout.email.isNullOrEmpty() && preferenceDataToApply.email != null) {
                        updatesList.add(CheckoutUpdate.Email(preferenceDataToApply.email))
                    }
                    if (sessionState.checkout.custom != preferenceDataToApply.custom && preferenceDataToApply.custom != null) {
                        updatesList.add(CheckoutUpdate.Custom(preferenceDataToApply.custom))
                    }
                    if (updatesList.isEmpty()) {
                        Observable.empty()
                    } else {
                        Observable.just(CheckoutUpdate.Multiple(updatesList))
                    }
                },
                Observable.defer {
                    val shippingMethod = sessionState.shippingMethods
                    if (sessionState.checkout.selectedShippingMethod == null
                        && shippingMethod != null
                        && preferenceDataToApply.selectedShippingMethod != null
                    ) {
                        // resolve checks the stored method against the session's shipping methods.
                        // A null id produces no update, so a method that cannot be resolved is
                        // skipped.
                        shippingMethod.resolve(
                            session,
                            preferenceDataToApply.selectedShippingMethod
                        ).mapAndFilterNulls { id ->
                            id?.let {
                                CheckoutUpdate.ShippingMethod(
                                    preferenceDataToApply.selectedShippingMethod
                                )
                            }
                        }
                    } else {
                        Observable.empty()
                    }
                },
                Observable.defer {
                    val paymentMethod = sessionState.paymentMethods
                    if (sessionState.checkout.selectedPaymentMethod == null
                        && paymentMethod != null
                        && preferenceDataToApply.selectedPaymentMethod != null
                    ) {
                        // Payment works the same way as shipping: a stored method that cannot be
                        // resolved produces no update.
                        paymentMethod.resolve(
                            session,
                            preferenceDataToApply.selectedPaymentMethod
                        ).mapAndFilterNulls { id ->
                            id?.let {
                                CheckoutUpdate.PaymentMethod(preferenceDataToApply.selectedPaymentMethod)
                            }
                        }
                    } else {
                        Observable.empty()
                    }
                },
                Observable.defer {
                    if (sessionState.termsAndConditionsOptIn != preferenceDataToApply.termsAndConditionsOptIn) {
                        Observable.just(CheckoutUpdate.TermsAndConditionsOptIn(preferenceDataToApply.termsAndConditionsOptIn))
                    } else {
                        Observable.empty()
                    }
                }
            )
                .filter { checkoutUpdateOption ->
                    changesCausingUpdates.none { checkoutUpdateOption.typeEquals(it) }
                }
                .take(1)
                .doOnNext {
                    // The recorded update tells the flatMap whether to recurse, and the filter
                    // above compares update types with typeEquals. For example, with email and
                    // payment unset, pass one records Multiple and pass two records PaymentMethod.
                    // Pass three finds nothing new and emits the state.
                    currentChangeCausingUpdate = it
                }
        }.take(1).flatMap { state ->
            if (currentChangeCausingUpdate != null) {
                // The list of applied changes grows by one on each pass, so every update type is
                // tried at most once.
                applyTo(
                    preferenceDataToApply,
                    session,
                    changesCausingUpdates + currentChangeCausingUpdate!!
                )
            } else {
                // No new update was recorded, so this state is the final result.
                Observable.just(state)
            }
        }
    }

    @Singleton
    class Factory @Inject constructor(
        initiatorFactory: NativeCheckoutInitiator.Factory,
        private val cartCoordinator: CartCoordinator,
        private val accountManager: AccountManager,
        @Named("mainThread") private val scheduler: Scheduler
    ) {
        private var useDummyInitiator = false

        /**
         * The initiator is chosen once, when the Factory is constructed, so changing the flag
         * afterwards has no effect.
         */
        private val initiatorToUse: NativeCheckoutInitiatorI.FactoryI =
            if (useDummyInitiator) {
                DummyNativeCheckoutInitiator.Factory(scheduler)
            } else {
                initiatorFactory
            }

        /**
         * The controller is created on first access, and every later access returns that same
         * instance.
         */
        val controllerInstance by lazy {
            NativeCheckoutSessionController(
                initiatorToUse, cartCoordinator, accountManager, scheduler
            )
        }
    }
}

package com.solletix.core.library.checkout

import com.solletix.core.library.stores.Countries
import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.AccountInfo
import com.solletix.core.models.checkout.Checkout
import rx.Observable

/**
 * Base of the dependencies of the native checkout screens: the session they all work on, and what they read of it.
 */
open class NativeCheckoutSessionDependencies(val currentSession: NativeCheckoutSessionInterface) {
    val state: Observable<CheckoutState> get() = currentSession.state
    /** The session's state at the time of subscription (one value). */
    val currentState: Observable<CheckoutState> get() = currentSession.state.first()
    val initialCheckout: Checkout get() = currentSession.initialCheckout
    val countries: Countries get() = currentSession.countries
    val account: Account get() = currentSession.account
    val accountInfo: AccountInfo? get() = currentSession.accountInfo
    val isUserGuest: Boolean get() = account.isGuest
    val isUserLoggedIn: Boolean get() = !account.isGuest
}

/*
 * Declares the contract of a checkout session. It exposes the session state as an Observable
 * stream, alongside fixed context: the initial checkout, configuration, countries and account
 * data. Three apply variants take an update as a value, as a function of a state, or as a function
 * returning an Observable update, and each returns an Observable of CheckoutState. Further calls
 * look up order, payment, shipping and pick-up point data and finalize a given state.
 */
package com.solletix.core.library.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.library.checkout.configuration.CheckoutConfiguration
import com.solletix.core.library.stores.Countries
import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.AccountInfo
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.CheckoutMethods
import com.solletix.core.models.checkout.CheckoutUpdate
import com.solletix.core.models.checkout.OrderList
import com.solletix.core.models.checkout.PickUpPoint
import com.solletix.core.models.checkout.SelectedCheckoutMethod
import rx.Observable

interface NativeCheckoutSessionInterface {
    val state: Observable<CheckoutState>
    val initialCheckout: Checkout
    val configuration: CheckoutConfiguration
    val countries: Countries
    val account: Account
    /**
     * Nullable, so implementations may leave it unset and callers must handle null.
     */
    val accountInfo: AccountInfo?

    fun apply(update: CheckoutUpdate): Observable<CheckoutState>
    /**
     * The update is built from a CheckoutState the implementation passes in, rather than being
     * fixed by the caller in advance.
     */
    fun apply(update: (CheckoutState) -> CheckoutUpdate): Observable<CheckoutState>
    /**
     * Like the function form of apply, but the update itself arrives asynchronously as an
     * Observable.
     */
    fun applyDeferred(update: (CheckoutState) -> Observable<CheckoutUpdate>): Observable<CheckoutState>

    fun updateResourcesIfNeeded(): Observable<CheckoutState>
    fun updateStateFromServer(): Observable<CheckoutState>

    fun orderList(): Observable<OrderList>
    fun paymentMethods(): Observable<CheckoutMethods>
    fun shippingMethods(): Observable<CheckoutMethods>
    fun pickUpPoints(shippingMethod: SelectedCheckoutMethod, query: String): Observable<List<PickUpPoint>>
    fun nearbyPickUpPoints(shippingMethod: SelectedCheckoutMethod): Observable<List<PickUpPoint>>
    /**
     * The nullable element lets an id resolve to no pick-up point.
     */
    fun pickUpPoint(id: PickUpPoint.Id): Observable<PickUpPoint?>
    /**
     * Takes the state explicitly instead of reading it from the session.
     */
    fun finalize(state: CheckoutState) : Observable<Finalized_checkout>
}

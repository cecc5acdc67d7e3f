/*
 * Holds the available checkout methods with their base Checkout, and resolves a stored selection
 * by finding its method and delegating to that method's options.
 */
package com.solletix.core.models.checkout

import com.solletix.core.library.checkout.NativeCheckoutSessionInterface

import rx.Observable

data class CheckoutMethods(val methods: List<CheckoutMethod<CheckoutMethodOptions>>, val base: Checkout) {

    fun resolve(session: NativeCheckoutSessionInterface, selectedMethod: SelectedCheckoutMethod?): Observable<ResolvedSelectedCheckoutMethod?> {
        selectedMethod?.let {
            // The first matching method wins. No match, like a null selection, emits null.
            methods.firstOrNull { selectedMethod.matchesMethod(it) }?.let {
                return it.options.resolve(session, it, selectedMethod.option)
            } ?: run {
                return Observable.just(null)
            }
        } ?: run {
            return Observable.just(null)
        }
    }
}

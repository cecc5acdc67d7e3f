/*
 * Rx flat-map function that emits a single true when the checkout's addresses are not empty. When
 * isEmpty reports true it completes without emitting, so nothing downstream fires.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.isEmpty

import rx.Observable
import rx.functions.Func1

internal object ShouldScrollPastLoginMapper: Func1<CheckoutState, Observable<Boolean>> {
    override fun call(state: CheckoutState): Observable<Boolean> {
        return when {
            state.checkout.addresses.isEmpty() -> Observable.empty()
            else -> Observable.just(true)
        }
    }
}

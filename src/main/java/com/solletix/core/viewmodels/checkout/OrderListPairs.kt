/*
 * Turns a container state into a single (initial checkout, order list) pair built from its
 * session's order list stream.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.OrderList

import rx.Observable
import rx.functions.Func1

internal object OrderListPairs: Func1<CheckoutContainerViewModel.State, Observable<Pair<Checkout, OrderList>>> {
    override fun call(state: CheckoutContainerViewModel.State): Observable<Pair<Checkout, OrderList>> {
        // A null session throws at the !!, and first() takes one list then stops, erroring if the
        // stream completes without emitting.
        return state.session!!.orderList().map(PairWithInitialCheckout(state))
                .first()
    }
}

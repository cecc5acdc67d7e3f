/*
 * Map function bound to one container state; it pairs each order list with that state's session
 * initialCheckout, which is read at each call, and a null session throws.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.checkout.Checkout
import com.solletix.core.models.checkout.OrderList

import rx.functions.Func1

internal class PairWithInitialCheckout(val state: CheckoutContainerViewModel.State): Func1<OrderList, Pair<Checkout, OrderList>> {
    override fun call(list: OrderList): Pair<Checkout, OrderList> {
        return Pair(state.session!!.initialCheckout, list)
    }
}

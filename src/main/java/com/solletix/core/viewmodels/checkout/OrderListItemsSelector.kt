package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.OrderList
import rx.functions.Func1

/**
 * Provides the list of order list items from the current state.
 */
internal object OrderListItemsSelector : Func1<CheckoutState, List<OrderList.OrderListItem>> {
    /**
     * Returns the items of the state's order list unchanged.
     */
    override fun call(state: CheckoutState) = state.orderList.orderListItems
}

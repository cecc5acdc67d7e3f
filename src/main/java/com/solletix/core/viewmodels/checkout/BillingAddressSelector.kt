/*
 * Ignores the trigger value and reads the addresses from the checkout state it is paired with.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Addresses
import com.solletix.core.library.checkout.CheckoutState
import rx.functions.Func2

internal object BillingAddressSelector : Func2<Any?, CheckoutState, Addresses> {
    override fun call(unit: Any?, state: CheckoutState) =
        state.checkout.addresses
}

/*
 * Wraps the emitted flag into an address-summary tap event with true as first argument; the
 * billing mapper passes false.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object ShippingAddressEventMapper : Func1<Boolean, CheckoutContainerViewModel.Event.UserTappedAddressSummary> {
    override fun call(it: Boolean) =
        CheckoutContainerViewModel.Event.UserTappedAddressSummary(
            true,
            it
        )
}

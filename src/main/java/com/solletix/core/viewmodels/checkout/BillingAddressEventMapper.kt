/*
 * Wraps the emitted flag into an address-summary tap event whose first argument is false, unlike
 * the shipping mapper.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object BillingAddressEventMapper : Func1<Boolean, CheckoutContainerViewModel.Event.UserTappedAddressSummary> {
    override fun call(it: Boolean) =
        CheckoutContainerViewModel.Event.UserTappedAddressSummary(
            false,
            it
        )
}

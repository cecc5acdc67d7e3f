/*
 * Maps any emitted value to a newly constructed shipping method summary tap event.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object ShippingMethodClicksMapper : Func1<Any?, CheckoutContainerViewModel.Event.UserTappedShippingMethodSummary> {
    override fun call(it: Any?) =
        CheckoutContainerViewModel.Event.UserTappedShippingMethodSummary()
}

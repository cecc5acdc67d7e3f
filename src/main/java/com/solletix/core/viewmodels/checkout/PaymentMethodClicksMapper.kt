/*
 * Maps any emitted value to a newly constructed payment method summary tap event.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object PaymentMethodClicksMapper : Func1<Any?, CheckoutContainerViewModel.Event.UserTappedPaymentMethodSummary> {
    override fun call(it: Any?) =
        CheckoutContainerViewModel.Event.UserTappedPaymentMethodSummary()
}

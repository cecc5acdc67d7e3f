/*
 * Selector function that reads paymentMethods from a CheckoutState and passes a null value through
 * unchanged.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.CheckoutMethods

internal object PaymentMethodsSelector: (CheckoutState) -> CheckoutMethods? {
    override fun invoke(it: CheckoutState): CheckoutMethods? {
        return it.paymentMethods
    }
}

/*
 * Selector function that maps a CheckoutState to its shippingMethods value, the shipping
 * counterpart of PaymentMethodsSelector.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.CheckoutMethods

internal object ShippingMethodsSelector: (CheckoutState) -> CheckoutMethods? {
    override fun invoke(it: CheckoutState): CheckoutMethods? {
        return it.shippingMethods
    }
}

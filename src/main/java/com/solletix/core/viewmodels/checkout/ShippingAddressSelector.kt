/*
 * Ignores the first argument and returns true as soon as an error in the set applies to the
 * shipping address field. An empty set or a set with no match gives false.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutResponseError
import rx.functions.Func2

internal object ShippingAddressSelector : Func2<Any?, Set<CheckoutResponseError>, Boolean> {
    override fun call(unit: Any?, errors: Set<CheckoutResponseError>): Boolean {
        if (errors.isNotEmpty()) {
            errors.forEach {
                if(it.isErrorForField(CheckoutField.SHIPPING_ADDRESS)) return true
            }
        }
        return false
    }
}

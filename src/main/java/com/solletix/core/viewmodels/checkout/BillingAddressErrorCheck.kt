/*
 * Returns true when any error in the set applies to the billing address. When the addresses are
 * shown combined, errors for the shipping address or the email count as well. An empty set gives
 * false in both branches.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Addresses
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.CheckoutResponseError
import rx.functions.Func2

internal object BillingAddressErrorCheck :
    Func2<Addresses, Set<CheckoutResponseError>, Boolean> {
    override fun call(
        addresses: Addresses,
        errors: Set<CheckoutResponseError>
    ): Boolean {
        return if (addresses.showCombined()) {
            errors.any {
                it.isErrorForField(CheckoutField.BILLING_ADDRESS) ||
                    it.isErrorForField(CheckoutField.SHIPPING_ADDRESS) ||
                    it.isErrorForField(CheckoutField.EMAIL)
            }
        } else {
            errors.any { it.isErrorForField(CheckoutField.BILLING_ADDRESS) }
        }
    }
}

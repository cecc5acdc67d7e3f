/*
 * Snapshots a checkout state into preference data, dropping each part that the checkout marks as
 * invalid.
 */
package com.solletix.core.models.accounts

import com.solletix.core.jsonmodels.Addresses
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.CheckoutField
import com.solletix.core.models.checkout.SelectedCheckoutMethod

data class NativeCheckoutPreferenceData(
    val addresses: Addresses?,
    val email: String?,
    val selectedShippingMethod: SelectedCheckoutMethod?,
    val selectedPaymentMethod: SelectedCheckoutMethod?,
    val custom: Map<String, Any?>?,
    val termsAndConditionsOptIn: Boolean,
) {
    /**
     * Each field is kept only if its checkout field has no error; for example, an email error
     * yields email = null while valid addresses survive.
     */
    constructor(state: CheckoutState) : this(
        addresses = state.checkout.addresses?.takeUnless {
            state.checkout.hasError(CheckoutField.BILLING_ADDRESS)
                || state.checkout.hasError(CheckoutField.SHIPPING_ADDRESS)
        },
        email = state.checkout.takeUnless { it.hasError(CheckoutField.EMAIL) }?.email,
        selectedShippingMethod = state.checkout.selectedShippingMethod?.takeUnless {
            state.checkout.hasError(CheckoutField.SHIPPING_METHOD)
        },
        selectedPaymentMethod = state.checkout.selectedPaymentMethod?.takeUnless {
            state.checkout.hasError(CheckoutField.PAYMENT_METHOD)
        },
        custom = state.checkout.custom,
        termsAndConditionsOptIn = state.termsAndConditionsOptIn
    )
}

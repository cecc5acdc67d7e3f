/*
 * Holds one checkout's state and answers questions about it for each CheckoutField. hasValue and
 * value map a field to the matching property. hasValuesNeeded combines hasValue with hasError,
 * which scans the error set, to decide whether every field a given field depends on is filled and
 * error-free. Billing and shipping addresses stand in for each other when only one is present.
 */
package com.solletix.core.models.checkout

import com.solletix.core.jsonmodels.Addresses

data class Checkout(
    val checkoutId: String,
    val addresses: Addresses,
    val email: String?,
    val selectedShippingMethod: SelectedCheckoutMethod?,
    val selectedPaymentMethod: SelectedCheckoutMethod?,
    val coupons: List<Coupon>,
    val taxIncluded: Boolean,
    val totals: CheckoutTotals,
    val loyaltyDiscount: Double?,
    val custom: Map<String, Any?>?,
    val errors: Set<CheckoutResponseError>
) {
    /**
     * Coupons, custom and order list always count as present, and terms opt-in never does; either
     * address being present satisfies both address fields.
     */
    fun hasValue(checkoutField: CheckoutField): Boolean =
        when (checkoutField) {
            CheckoutField.BILLING_ADDRESS, CheckoutField.SHIPPING_ADDRESS ->
                addresses.billing_address != null || addresses.shipping_address != null

            CheckoutField.SHIPPING_METHOD -> selectedShippingMethod != null
            CheckoutField.COUPONS -> true
            CheckoutField.CUSTOM -> true
            CheckoutField.EMAIL -> email != null
            CheckoutField.PAYMENT_METHOD -> selectedPaymentMethod != null
            CheckoutField.ORDER_LIST -> true
            CheckoutField.TERMS_AND_CONDITIONS_OPT_IN -> false
        }

    /**
     * Asking for TERMS_AND_CONDITIONS_OPT_IN throws NotImplementedError instead of returning a
     * value.
     */
    fun value(checkoutField: CheckoutField): Any? =
        when (checkoutField) {
            CheckoutField.SHIPPING_ADDRESS -> addresses.shipping_address ?: addresses.billing_address
            CheckoutField.BILLING_ADDRESS -> addresses.billing_address ?: addresses.shipping_address
            CheckoutField.SHIPPING_METHOD -> selectedShippingMethod
            CheckoutField.COUPONS -> coupons
            CheckoutField.EMAIL -> email
            CheckoutField.PAYMENT_METHOD -> selectedPaymentMethod
            CheckoutField.CUSTOM -> custom
            CheckoutField.TERMS_AND_CONDITIONS_OPT_IN -> throw NotImplementedError("Checkout does not have $checkoutField ")
            CheckoutField.ORDER_LIST -> coupons
        }

    /**
     * Coupon dependencies are skipped: if a field depends on EMAIL and COUPONS, the result is true
     * when email is non-null and no error matches EMAIL. A field with no dependencies gives true.
     */
    fun hasValuesNeeded(checkoutField: CheckoutField) =
        checkoutField.dependencies.filter { it != CheckoutField.COUPONS }.all {
            hasValue(it) && !hasError(it)
        }

    fun hasError(checkoutField: CheckoutField): Boolean {
        return errors.any { it.isErrorForField(checkoutField) }
    }

    interface CheckoutTotalsState {
        val subtotal: Double
        val grandTotal: Double
        val tax: Double?
        val userInfoEntries: Any?
        val shipping: Double?
        val discount: Double?
        val loyaltyDiscount: Double?
        val taxIncluded: Boolean
    }

    private var json: String? = null
}

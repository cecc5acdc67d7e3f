/*
 * Wraps the list of checkout payment methods, each with generic options.
 */
package com.solletix.core.models.checkout

data class PaymentMethodsResponse(
    val paymentMethods: List<CheckoutMethod<CheckoutMethodOptions>>
)

/*
 * Carries the checkout methods, each with its own options, that are offered as shipping methods.
 */
package com.solletix.core.models.checkout

data class ShippingMethodsResponse(
    val shippingMethods: List<CheckoutMethod<CheckoutMethodOptions>>
)

/*
 * Immutable checkout amounts exposed as Checkout.CheckoutTotalsState.
 */
package com.solletix.core.models.checkout

data class CheckoutTotals(
    override val subtotal: Double,
    override val discount: Double?,
    override val shipping: Double?,
    override val grandTotal: Double,
    override val tax: Double?,
    override val taxIncluded: Boolean,
    override val userInfoEntries: Any?,
) : Checkout.CheckoutTotalsState {
    /**
     * Always null here, since this snapshot holds no loyalty discount.
     */
    override val loyaltyDiscount: Double? get() = null
}

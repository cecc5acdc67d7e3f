/*
 * Carries the fields for creating an account, optionally paired with checkout-derived data to
 * patch onto it afterwards.
 */
package com.solletix.core.models.accounts

data class CreateAccount(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val marketingOptIn: Boolean?,
    val custom: Map<String, Any>?,
    val checkoutPrefill: AccountPatchAfterCreate?,
) {
    /**
     * Returns a copy and leaves the original unchanged.
     */
    fun withCheckoutPrefill(checkoutPrefill: AccountPatchAfterCreate): CreateAccount {
        return copy(
            checkoutPrefill = checkoutPrefill,
        )
    }
}

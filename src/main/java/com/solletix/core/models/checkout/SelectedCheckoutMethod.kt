/*
 * Records a picked checkout method by its code, with an optional chosen option.
 */
package com.solletix.core.models.checkout

data class SelectedCheckoutMethod(
    val code: String,
    val option: SelectedCheckoutMethodOption?
) {
    /**
     * Compares codes only, so the selected option never affects the match.
     */
    fun matchesMethod(method: CheckoutMethod<out CheckoutMethodOptions>): Boolean {
        return code == method.code
    }
}

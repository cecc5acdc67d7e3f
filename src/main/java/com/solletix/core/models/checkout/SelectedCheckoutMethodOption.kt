/*
 * Wraps the code of the option chosen within a selected checkout method.
 */
package com.solletix.core.models.checkout

data class SelectedCheckoutMethodOption(
    val code: String
)

/*
 * Reads billing-address names and the email from checkout data to prefill account creation, giving
 * null wherever a source is missing.
 */
package com.solletix.core.models.accounts

data class AccountCreationPrefillData(
    private val checkoutData: NativeCheckoutPreferenceData
) {
    val firstName: String?
        get() = checkoutData.addresses?.billing_address?.first_name

    val lastName: String?
        get() = checkoutData.addresses?.billing_address?.last_name

    val email: String?
        get() = checkoutData.email
}

package com.solletix.core.models.accounts

import java.util.HashMap

class AccountPatchAfterCreate private constructor(
    private val checkoutData: NativeCheckoutPreferenceData
) : AccountInfo {

    companion object {
        // Returns null when the checkout data has no billing address to patch with
        @JvmStatic
        fun create(checkoutData: NativeCheckoutPreferenceData): AccountPatchAfterCreate? {
            if (checkoutData.addresses?.billing_address == null) {
                return null
            }
            return AccountPatchAfterCreate(checkoutData)
        }
    }

    /**
     * Read again on every access; every field below is null whenever billing_address is null.
     */
    private val address get() = checkoutData.addresses?.billing_address

    // region AccountInfo implementation

    override val firstName: String?
        get() = address?.first_name

    override val lastName: String?
        get() = address?.last_name

    /**
     * Always null, so this patch never changes the account's email.
     */
    override val email: String?
        get() = null

    override val telephone: String?
        get() = address?.telephone

    override val street: String?
        get() = address?.street

    override val houseNumber: String?
        get() = address?.house_number

    override val country: String?
        get() = address?.country_id

    override val city: String?
        get() = address?.city

    override val postalCode: String?
        get() = address?.postal_code

    override val houseNumberAddition: String?
        get() = address?.addition

    override val state: String?
        get() = address?.state

    override val accountCustomProperties: HashMap<String, Any>?
        get() = null

    override val company: String?
        get() = address?.company

    override val addressCustomProperties: HashMap<String, Any>?
        get() = null

    override val customerIdsForAnalytics: Map<String, String>?
        get() = null

    // endregion

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality holds only for this exact class, and only checkoutData is compared.
        if (javaClass != other?.javaClass) return false

        other as AccountPatchAfterCreate

        if (checkoutData != other.checkoutData) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses only checkoutData, which keeps it consistent with equals.
        return checkoutData.hashCode()
    }
}

/*
 * Adapts a checkout's billing address into an AccountInfo used to patch an account after it is
 * created. The factory refuses data without a billing address, yet each getter still reads through
 * safe calls on the wrapped data. Email, both custom-property maps and the analytics IDs are
 * always reported as null, so only name, phone, company and address fields can carry values.
 * Equality and hashing depend solely on the wrapped checkout data.
 */
package com.solletix.core.models.accounts

import java.util.HashMap

class AccountPatchAfterCreate private constructor(
    private val checkoutData: NativeCheckoutPreferenceData
) : AccountInfo {

    companion object {
        // Returns null when the checkout data has no billing address to patch with
        @JvmStatic
        fun create(checkoutData: NativeCheckoutPreferenceData): AccountPatchAfterCreate? {
            // Without a billing address no field could hold a value, so null tells the caller
            // there is nothing to patch.
            if (checkoutData.addresses?.billing_address == null) {
                return null
            }
            return AccountPatchAfterCreate(checkoutData)
        }
    }

    /**
     * Recomputed on every access rather than stored.
     */
    private val address get() = checkoutData.addresses?.billing_address

    // region AccountInfo implementation

    override fun getFirstName(): String?
        = address?.first_name

    override fun getLastName(): String?
        = address?.last_name

    /**
     * The email is never patched through this object.
     */
    override fun getEmail(): String?
        = null

    override fun getTelephone(): String?
        = address?.telephone

    override fun getStreet(): String?
        = address?.street

    override fun getHouseNumber(): String?
        = address?.house_number

    override fun getCountry(): String?
        = address?.country_id

    override fun getCity(): String?
        = address?.city

    override fun getPostalCode(): String?
        = address?.postal_code

    override fun getHouseNumberAddition(): String?
        = address?.addition

    override fun getState(): String?
        = address?.state

    override fun getAccountCustomProperties(): HashMap<String, Any>?
        = null

    override fun getCompany(): String?
        = address?.company

    override fun getAddressCustomProperties(): HashMap<String, Any>?
        = null

    override fun getCustomerIdsForAnalytics(): Map<String, String>?
        = null

    // endregion

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AccountPatchAfterCreate

        if (checkoutData != other.checkoutData) return false

        return true
    }

    override fun hashCode(): Int {
        return checkoutData.hashCode()
    }
}

/*
 * Merges a billing and a shipping address sub-form into one form whose field ids carry a billing_
 * or shipping_ prefix, plus a KEY_SHIP_TO_BILLING flag field. The companion fields() builds this
 * flat field map, which goes to the Form superclass before the billing and shipping sub-forms are
 * created. FormModel holds the submitted values, routes prefixed keys back to its sub-models and
 * turns them into Addresses. While shipToBilling is set, setField relaxes every shipping field's
 * validation.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Addresses
import com.solletix.core.jsonmodels.Country
import com.solletix.core.library.forms.Field
import com.solletix.core.library.forms.Form
import com.solletix.core.library.forms.Validator
import com.solletix.core.library.forms.validators.AnyValidator
import com.solletix.core.library.forms.validators.ValidationManager
import com.solletix.core.library.stores.Countries

class CheckoutAddressesForm(
    val countries: Countries,
    val shipToBilling: Boolean,
    billingCountry: Country,
    shippingCountry: Country,
    includeEmail : Boolean
) :
    Form<CheckoutAddressesForm.FormModel>(FormModel::class.java, fields(billingCountry, shippingCountry, includeEmail)) {

    val billing = CheckoutAddressForm(billingCountry, includeEmail)
    /**
     * Email is only ever included in the billing sub-form.
     */
    val shipping = CheckoutAddressForm(shippingCountry, false)

    data class FormModel(
        val billing: CheckoutAddressForm.FormModel,
        val shipping: CheckoutAddressForm.FormModel?,
        val email: String?,
        private val shipToBilling: Boolean = shipping == null,
        val custom: Map<String, Any?>?
    ) {
        fun addresses(): Addresses {
             return Addresses().apply {
                billing_address = billing.address
                shipping_address = shipping?.address
            }
        }

        // Shipping becomes null when absent or equal to billing, which makes shipToBilling true,
        // and an empty email is stored as null.
        constructor(addresses: Addresses, countries: Countries, preselectCountryCode: String, email: String?,
                    custom: Map<String, Any?>?
        ) : this(
            CheckoutAddressForm.FormModel.create(addresses.billing_address, countries, preselectCountryCode, email),
            if (addresses.shipping_address == null || (addresses.shipping_address == addresses.billing_address))
                null else CheckoutAddressForm.FormModel.create(addresses.shipping_address, countries,
                preselectCountryCode),
            if (email.isNullOrEmpty()) null else email, custom = custom
        )

        fun valueForKey(key: String): Any? {
            // The prefix is stripped before delegating, so shipping_city calls
            // shipping?.valueForKey("city") and gives null without a shipping model; unrecognized
            // keys throw IllegalStateException.
            return if (key.startsWith(SHIPPING_PREFIX)) {
                shipping?.valueForKey(key.removePrefix(SHIPPING_PREFIX))
            } else if (key.startsWith(BILLING_PREFIX)) {
                billing.valueForKey(key.removePrefix(BILLING_PREFIX))
            } else if (key.startsWith("__custom__")) {
                custom?.get(key.removePrefix("__custom__"))
            } else if (key == KEY_SHIP_TO_BILLING) {
                shipToBilling
            } else {
                error("$key not recognized")
            }
        }

        // A null email becomes an empty string, and custom loses its empty strings.
        fun normalized(): FormModel {
            return FormModel(
                billing.normalized(),
                shipping?.normalized(),
                email ?: "",
                shipToBilling,
                custom?.normalize()
            )
        }
    }

    override fun setField(id: String, field: Field) {
        // Keeps the name and error message but swaps in Validator.ALWAYS_VALID, so shipping input
        // cannot be rejected while shipping is the billing address.
        if (id.startsWith(SHIPPING_PREFIX) && shipToBilling) {
            super.setField(id, Field(field.name, Validator.ALWAYS_VALID, field.errorMessage))
        } else {
            super.setField(id, field)
        }
    }

    /**
     * Only the two selected countries are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CheckoutAddressesForm

        if (billing.selectedCountry != other.billing.selectedCountry) return false
        if (shipping.selectedCountry != other.shipping.selectedCountry) return false

        return true
    }


    companion object {
        const val BILLING_PREFIX = "billing_"
        const val SHIPPING_PREFIX = "shipping_"
        const val KEY_SHIP_TO_BILLING = "KEY_SHIP_TO_BILLING"

        fun fields(billingCountry: Country, shippingCountry: Country, includeEmail: Boolean): Map<String, Field> {
            val billingFields = CheckoutAddressForm.fields(billingCountry, includeEmail)
            val shippingFields = CheckoutAddressForm.fields(shippingCountry, false)

            val combinedMap = HashMap<String, Field>()
            // Both key and field name get the prefix: key zip named zip becomes billing_zip.
            billingFields.map {
                Pair(BILLING_PREFIX + it.key, Field("$BILLING_PREFIX${it.value.name}",
                    it.value.validator, it.value.errorMessage))
            }.let {
                combinedMap.putAll(it)
            }

            // Each shipping validator is wrapped in an AnyValidator together with this validator
            // for the ship-to-billing key.
            val invalidateShippingValidator = ValidationManager.validatorFor(KEY_SHIP_TO_BILLING)
            shippingFields.map {
                Pair(SHIPPING_PREFIX + it.key, Field("$SHIPPING_PREFIX${it.value.name}",
                    AnyValidator(it.value.validator, invalidateShippingValidator),
                    it.value.errorMessage))
            }.let {
                combinedMap.putAll(it)
            }
            // The flag field never fails, and its error-message lambda returns null.
            combinedMap[KEY_SHIP_TO_BILLING] = Field(
                KEY_SHIP_TO_BILLING,
                Validator.ALWAYS_VALID,
                { null }
            )
            return combinedMap
        }
    }
}

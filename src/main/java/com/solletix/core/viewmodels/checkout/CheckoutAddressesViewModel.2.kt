package com.solletix.core.viewmodels.checkout

import com.solletix.core.extensions.forms.rawCustom
import com.solletix.core.library.forms.Error
import com.solletix.core.library.forms.Form

fun Form<CheckoutAddressesForm.FormModel>.State.rawBillingCountry(): String? = rawValues["billing_countryCode"] as String?
fun Form<CheckoutAddressesForm.FormModel>.State.rawShippingCountry(): String? = rawValues["shipping_countryCode"] as String?
private fun Form<CheckoutAddressesForm.FormModel>.State.rawBillingState(): String? = rawValues["billing_stateCode"] as String?
private fun Form<CheckoutAddressesForm.FormModel>.State.rawShippingState(): String? = rawValues["shipping_stateCode"] as String?
private fun Form<CheckoutAddressesForm.FormModel>.State.rawShipToBilling(): Boolean? = rawValues["KEY_SHIP_TO_BILLING"] as Boolean?

fun CheckoutAddressesForm.FormModel.hasEqualRawCountries(other: CheckoutAddressesForm.FormModel?): Boolean {
    // A null other never matches.
    other ?: return false
    return billing.countryCode == other.billing.countryCode &&
            shipping?.countryCode == other.shipping?.countryCode
}

private fun Form<CheckoutAddressesForm.FormModel>.State.formModel(): CheckoutAddressesForm.FormModel {
    // Throws ClassCastException if this state's form is not a CheckoutAddressesForm.
    val form = form as CheckoutAddressesForm
    val billingModel = this.stateFor(form.billing, "billing_").unsafeModel()
    // A missing value counts as shipping to the billing address
    val shipToBilling = rawShipToBilling() != false

    val shipping = if (shipToBilling) null else {
        this.stateFor(form.shipping, "shipping_").unsafeModel()
    }
    // A shipping address still on the placeholder country counts as none, so shipping becomes
    // null. When shipping to billing, shipping is already null and stays null.
    val hasShipping = shipping?.countryCode != CheckoutAddressForm.FormModel.PLACEHOLDER_COUNTRY_CODE

    return CheckoutAddressesForm.FormModel(
        billing = billingModel,
        shipping = if (hasShipping) shipping else null,
        email = billingModel.email,
        shipToExistingBillingAddress = shipToBilling,
        addressCustomFields = rawCustom()
    )
}

/** Builds the state of an address sub-form from the fields carrying [prefix], with the prefix stripped. */
fun Form<CheckoutAddressesForm.FormModel>.State.stateFor(form: CheckoutAddressForm, prefix: String): Form<CheckoutAddressForm.FormModel>.State {
    // For example "billing_countryCode" becomes "countryCode".
    val rawValues = this.rawValues
        .filterKeys { it.startsWith(prefix) }
        .mapKeys { (key, _) -> key.removePrefix(prefix) }

    val editedFields = this.editedFields
        .filter { it.startsWith(prefix) }
        .map { it.removePrefix(prefix) }
        .toSet()

    // A focused field belonging to the other sub-form gives no focus here.
    val focusedField = this.focusedField?.let { if (it.startsWith(prefix)) it.removePrefix(prefix) else null }

    val error = this.error?.run {
        when (val type = type) {
            Error.Type.MESSAGE,
            Error.Type.UNKNOWN -> this
            // Only validation errors are keyed by field, so only their keys lose the prefix. Keys
            // without the prefix pass through unchanged, so other fields' errors reach this
            // sub-form too.
            Error.Type.VALIDATION -> Error(type, errors?.mapKeys { it.key.removePrefix(prefix) })
        }
    }

    return form.stateWithUnsafeModel(rawValues, editedFields, focusedField, error)
}

/*
 * Treats two address forms as equal when the billing country, the shipping country and the
 * ship-to-billing flag all match, so changes to other fields never count as a new form.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func2

internal object CheckoutAddressesFormEquality :
        Func2<CheckoutAddressesForm, CheckoutAddressesForm, Boolean> {
    override fun call(oldForm: CheckoutAddressesForm, newForm: CheckoutAddressesForm): Boolean {
        return oldForm.billing.selectedCountry == newForm.billing.selectedCountry &&
                oldForm.shipping.selectedCountry == newForm.shipping.selectedCountry &&
                oldForm.shipToBilling == newForm.shipToBilling
    }
}

/*
 * Produces at most one field assignment for each form state change, or null when there is nothing
 * to set.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.forms.Form
import com.solletix.core.viewmodels.base.FormViewModel

import rx.functions.Func1

// Copies the billing country into the shipping country while shipping follows billing and was not edited
class ShippingCountryFollower(private val billingCountryKey: String, private val shippingCountryKey: String) : Func1<Form<CheckoutAddressesForm.FormModel>.State, FormViewModel.SettableField?> {
    override fun call(state: Form<CheckoutAddressesForm.FormModel>.State): FormViewModel.SettableField? {
        // Acts only while the billing country field has focus and the shipping country field has
        // never been edited.
        if (state.focusedField == billingCountryKey && !state.fieldHasBeenEdited(shippingCountryKey)) {
            // A missing or non-Boolean switch value ends the check with null.
            val shipToBilling = rawShipToBilling(state) ?: return null
            // Example: switch true, billing "FR", shipping "DE" gives shipping set to "FR". When
            // both are equal, null is returned instead.
            if (shipToBilling && rawBillingCountry(state) != rawShippingCountry(state)) {
                return FormViewModel.SettableField(shippingCountryKey, rawBillingCountry(state))
            }
        }
        return null
    }

}

/*
 * Produces at most one field assignment for each form state change, or null when no shipping state
 * update applies.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.forms.Form
import com.solletix.core.viewmodels.base.FormViewModel

import rx.functions.Func1

// Copies the billing state into the shipping state while shipping follows billing and was not edited
class ShippingStateFollower(private val billingStateKey: String, private val shippingStateKey: String) : Func1<Form<CheckoutAddressesForm.FormModel>.State, FormViewModel.SettableField?> {
    override fun call(state: Form<CheckoutAddressesForm.FormModel>.State): FormViewModel.SettableField? {
        // Acts only while the billing state field has focus and the shipping state field has never
        // been edited.
        if (state.focusedField == billingStateKey && !state.fieldHasBeenEdited(shippingStateKey)) {
            // A missing or non-Boolean switch value ends the check with null.
            val shipToBilling = rawShipToBilling(state) ?: return null
            // Example: switch true, billing "ON", shipping "QC" gives shipping set to "ON". When
            // both match, null is returned.
            if (shipToBilling && rawBillingState(state) != rawShippingState(state)) {
                return FormViewModel.SettableField(shippingStateKey, rawBillingState(state))
            }
        }
        return null
    }

}

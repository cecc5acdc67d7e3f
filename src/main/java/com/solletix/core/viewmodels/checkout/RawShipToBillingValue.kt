/*
 * Reads the ship-to-billing switch straight from the form's raw values.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.forms.Form

import rx.functions.Func1

object RawShipToBillingValue : Func1<Form<CheckoutAddressesForm.FormModel>.State, Boolean?> {
    /**
     * The cast gives null when the key is absent or holds a non-Boolean value.
     */
    override fun call(state: Form<CheckoutAddressesForm.FormModel>.State): Boolean? =
            state.rawValues["KEY_SHIP_TO_BILLING"] as? Boolean
}

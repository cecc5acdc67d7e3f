/*
 * Extracts the form model from a form state and normalizes it, giving a model that can be compared
 * with other normalized models.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.forms.Form

import rx.functions.Func1

object NormalizedFormModelMapper : Func1<Form<CheckoutAddressesForm.FormModel>.State, CheckoutAddressesForm.FormModel> {
    /**
     * Normalizing on both paths keeps such comparisons from reporting formatting-only differences.
     */
    override fun call(state: Form<CheckoutAddressesForm.FormModel>.State): CheckoutAddressesForm.FormModel = formModel(state).normalized()

}

/*
 * Passes form states that are non-null, so that steps further down can rely on a state being
 * present.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.forms.Form

import rx.functions.Func1

object StatePresentFilter : Func1<Form<CheckoutAddressesForm.FormModel>.State?, Boolean> {
    override fun call(state: Form<CheckoutAddressesForm.FormModel>.State?): Boolean = state != null
}

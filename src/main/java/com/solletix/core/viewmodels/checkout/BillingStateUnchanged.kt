/*
 * Compares two successive checkout address form states and returns true when the raw billing state
 * is the same in both.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.forms.Form

import rx.functions.Func2

object BillingStateUnchanged : Func2<Form<CheckoutAddressesForm.FormModel>.State, Form<CheckoutAddressesForm.FormModel>.State, Boolean> {
    /**
     * Uses Kotlin ==, so two null billing states count as unchanged.
     */
    override fun call(prev: Form<CheckoutAddressesForm.FormModel>.State, cur: Form<CheckoutAddressesForm.FormModel>.State): Boolean = rawBillingState(cur) == rawBillingState(prev)
}

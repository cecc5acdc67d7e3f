/*
 * Extracts the error from an addresses form state, which may be null, so a stream of states can
 * become a stream of errors.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.forms.Error
import com.solletix.core.library.forms.Form

import rx.functions.Func1

internal object FormStateError : Func1<Form<CheckoutAddressesForm.FormModel>.State, Error?> {
    override fun call(formState: Form<CheckoutAddressesForm.FormModel>.State): Error? {
        return formState.error
    }
}

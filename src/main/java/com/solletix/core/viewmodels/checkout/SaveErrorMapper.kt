/*
 * Turns any throwable raised while saving addresses into a failed progress that carries an unknown
 * server error for the form state captured at construction.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.forms.Error
import com.solletix.core.library.forms.Form
import com.solletix.core.viewmodels.base.FormViewModel.ServerError
import com.solletix.core.viewmodels.helpers.TaskProgress

import rx.functions.Func1

internal class SaveErrorMapper(
        private val dependencies: CheckoutAddressesViewModel.Dependencies,
        private val formState: Form<CheckoutAddressesForm.FormModel>.State) :
        Func1<Throwable, TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>>> {
    override fun call(e: Throwable): TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>> {
        // The throwable is reported as non-fatal first, because the returned failure keeps only a
        // generic unknown error and discards it.
        dependencies.crashReporter.reportNonFatal(e)
        return TaskProgress.failure(ServerError(
                formState, Error.UNKNOWN))
    }
}

/*
 * Sends each save progress value to analytics as a submission for the addresses screen, passing
 * null as the second argument.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.base.FormViewModel.ServerError
import com.solletix.core.viewmodels.helpers.TaskProgress

import rx.functions.Action1

internal class SaveResultReporter(
        private val dependencies: CheckoutAddressesViewModel.Dependencies) :
        Action1<TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>>> {
    override fun call(
            progress: TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>>
    ) {
        // Both flags of the screen value are false for every report.
        dependencies.analytics.submissionForScreen(
                Screen.ADDRESSES(false, false),
                null,
                progress
        )
    }
}

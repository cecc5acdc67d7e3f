/*
 * Filters a stream of address-save task progress down to failed results, discarding every other
 * progress state.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.base.FormViewModel
import com.solletix.core.viewmodels.helpers.TaskProgress

import rx.functions.Func1

object FailedProgressFilter : Func1<TaskProgress<Unit, FormViewModel.ServerError<CheckoutAddressesForm.FormModel>>, Boolean> {
    /**
     * Passes only when isFailure is true.
     */
    override fun call(progress: TaskProgress<Unit, FormViewModel.ServerError<CheckoutAddressesForm.FormModel>>): Boolean = progress.isFailure
}

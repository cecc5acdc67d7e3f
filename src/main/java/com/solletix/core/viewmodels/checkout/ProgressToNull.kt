/*
 * Maps each address-save progress value to null, keeping only the fact that an emission happened.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.base.FormViewModel
import com.solletix.core.viewmodels.helpers.TaskProgress

import rx.functions.Func1

object ProgressToNull : Func1<TaskProgress<Unit, FormViewModel.ServerError<CheckoutAddressesForm.FormModel>>, Nothing?> {
    /**
     * Ignores the progress, including whether it succeeded or failed.
     */
    override fun call(progress: TaskProgress<Unit, FormViewModel.ServerError<CheckoutAddressesForm.FormModel>>): Nothing? = null
}

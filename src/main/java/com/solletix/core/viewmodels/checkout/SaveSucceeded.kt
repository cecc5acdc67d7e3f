/*
 * Predicate that is true only for save progress values marked as success, letting a stream keep
 * successful saves and drop failures.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.base.FormViewModel.ServerError
import com.solletix.core.viewmodels.helpers.TaskProgress

import rx.functions.Func1

internal object SaveSucceeded :
        Func1<TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>>, Boolean> {
    override fun call(
            progress: TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>>
    ) = progress.isSuccess
}

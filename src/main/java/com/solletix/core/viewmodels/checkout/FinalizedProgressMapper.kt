/*
 * Reduces a finalize progress to its success flag. A null progress maps to null rather than false,
 * so callers see three values.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel.ConfirmAndPayError
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.functions.Func1

internal object FinalizedProgressMapper : Func1<TaskProgress<Finalized_checkout, ConfirmAndPayError>?, Boolean?> {
    override fun call(it: TaskProgress<Finalized_checkout, ConfirmAndPayError>?) = it?.isSuccess
}

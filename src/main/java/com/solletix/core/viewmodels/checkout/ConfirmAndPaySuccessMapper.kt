/*
 * Wraps a finalized checkout response in a TaskProgress success typed with ConfirmAndPayError, for
 * an RxJava 1 map step.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.functions.Func1

/**
 * Map successful response to a successful task progress.
 */
internal object ConfirmAndPaySuccessMapper : Func1<Finalized_checkout, TaskProgress<Finalized_checkout, CheckoutOverviewViewModel.ConfirmAndPayError>> {
    override fun call(response: Finalized_checkout) = TaskProgress.success<Finalized_checkout, CheckoutOverviewViewModel.ConfirmAndPayError>(response)
}

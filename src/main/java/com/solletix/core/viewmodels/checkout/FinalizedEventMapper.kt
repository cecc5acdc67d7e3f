/*
 * Turns a finalize progress into the success event that carries the finalized checkout.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel.ConfirmAndPayError
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.functions.Func1

internal object FinalizedEventMapper : Func1<TaskProgress<Finalized_checkout, ConfirmAndPayError>?, CheckoutContainerViewModel.Event.FinalizeCheckoutSucceeded> {
    override fun call(it: TaskProgress<Finalized_checkout, ConfirmAndPayError>?): CheckoutContainerViewModel.Event.FinalizeCheckoutSucceeded {
        // Both the progress and its value must be non-null, as on a successful finalize; otherwise
        // the !! assertions throw NullPointerException.
        return CheckoutContainerViewModel.Event.FinalizeCheckoutSucceeded(it!!.value!!)
    }
}

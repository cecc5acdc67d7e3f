package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.functions.Func2

/**
 * The submitted state is the current state at the time of the submission event.
 */
internal object SubmittedStateSelector : Func2<TaskProgress<Finalized_checkout, CheckoutOverviewViewModel.ConfirmAndPayError>?, CheckoutState, CheckoutState> {
    /**
     * The submission event only triggers this. The returned state is the one current when the
     * event arrives.
     */
    override fun call(submissionProgress: TaskProgress<Finalized_checkout, CheckoutOverviewViewModel.ConfirmAndPayError>?, currentState: CheckoutState) = currentState
}

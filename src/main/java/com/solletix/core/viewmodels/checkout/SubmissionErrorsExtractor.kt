/*
 * Turns a failed submission event into the set of checkout errors it carries. It works together
 * with SubmissionErrorsFilter.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.models.checkout.CheckoutResponseError
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.functions.Func1

/**
 * Extracts the checkout errors from a failed submission event.
 */
internal object SubmissionErrorsExtractor : Func1<TaskProgress<Finalized_checkout, CheckoutOverviewViewModel.ConfirmAndPayError>?, Set<CheckoutResponseError>> {
    /**
     * The cast throws for a null event or for any other error type. Only events that pass
     * SubmissionErrorsFilter may reach it.
     */
    override fun call(submissionProgress: TaskProgress<Finalized_checkout, CheckoutOverviewViewModel.ConfirmAndPayError>?) = (submissionProgress?.error as CheckoutOverviewViewModel.ConfirmAndPayErrors).errors
}

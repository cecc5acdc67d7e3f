/*
 * Predicate for an RxJava 1 filter step. It passes only submission events whose error is a
 * ConfirmAndPayErrors, the one case SubmissionErrorsExtractor can cast.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.functions.Func1

/**
 * Keeps only the submission events that failed with checkout errors.
 */
internal object SubmissionErrorsFilter : Func1<TaskProgress<Finalized_checkout, CheckoutOverviewViewModel.ConfirmAndPayError>?, Boolean> {
    /**
     * Null events, and events whose error is absent or of another type, give false.
     */
    override fun call(submissionProgress: TaskProgress<Finalized_checkout, CheckoutOverviewViewModel.ConfirmAndPayError>?) = submissionProgress != null && submissionProgress.error is CheckoutOverviewViewModel.ConfirmAndPayErrors
}

package com.solletix.core.viewmodels.checkout

import com.solletix.core.jsonmodels.Finalized_checkout
import com.solletix.core.library.api.ScopeImpl
import com.solletix.core.library.checkout.CheckoutParser
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel.ConfirmAndPayError
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel.ConfirmAndPayErrors
import com.solletix.core.viewmodels.helpers.TaskProgress
import rx.functions.Func1

/**
 * Maps a failed finalize into a confirm and pay failure. A finalize checkout
 * exception carries the server errors, which are parsed into checkout errors
 * so the UI can react to them per field.
 */
internal object ConfirmAndPayFailureMapper : Func1<Throwable, TaskProgress<Finalized_checkout, ConfirmAndPayError>> {
    /**
     * Only a finalize checkout exception gets the flag true and a parsed error set. Every other
     * throwable, such as a network failure, gets false and no errors.
     */
    override fun call(e: Throwable): TaskProgress<Finalized_checkout, ConfirmAndPayError> = when (e) {
        is ScopeImpl.FinalizeCheckoutException -> {
            val errors = CheckoutParser.parseErrors(e.error._errors)
            TaskProgress.failure(ConfirmAndPayErrors(true, errors))
        }
        else -> TaskProgress.failure(ConfirmAndPayError(false))
    }
}

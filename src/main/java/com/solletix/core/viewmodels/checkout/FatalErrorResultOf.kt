/*
 * Wraps a boolean fatal-error dialog answer in a result event for a map step, so false becomes
 * FatalErrorDialogResult(false).
 */
package com.solletix.core.viewmodels.checkout

internal object FatalErrorResultOf: kotlin.Function1<Boolean, CheckoutContainerViewModel.Event.FatalErrorDialogResult> {
    override fun invoke(value: Boolean): CheckoutContainerViewModel.Event.FatalErrorDialogResult {
        return CheckoutContainerViewModel.Event.FatalErrorDialogResult(value)
    }
}

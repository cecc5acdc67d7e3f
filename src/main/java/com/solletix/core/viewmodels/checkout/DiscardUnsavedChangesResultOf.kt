/*
 * Wraps a boolean dialog answer in a discard-unsaved-changes event for a map step, so true becomes
 * DiscardUnsavedChangesDialogResult(true).
 */
package com.solletix.core.viewmodels.checkout

internal object DiscardUnsavedChangesResultOf: kotlin.Function1<Boolean, CheckoutContainerViewModel.Event.DiscardUnsavedChangesDialogResult> {
    override fun invoke(value: Boolean): CheckoutContainerViewModel.Event.DiscardUnsavedChangesDialogResult {
        return CheckoutContainerViewModel.Event.DiscardUnsavedChangesDialogResult(value)
    }
}

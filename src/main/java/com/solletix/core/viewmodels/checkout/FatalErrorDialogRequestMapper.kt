/*
 * Turns a FatalError state into a confirmation dialog request, and any other state, including
 * null, into null.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.R
import com.solletix.core.viewmodels.ConfirmationDialogViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest

private object FatalErrorDialogRequestMapper : (CheckoutContainerViewModel.State?) -> ConfirmationDialogRequest? {
    override fun invoke(state: CheckoutContainerViewModel.State?): ConfirmationDialogRequest? {
        // The smart cast exposes the state's own title and message, and each falls back to the
        // default fatal error string resource when null.
        return if (state is CheckoutContainerViewModel.State.FatalError) {
            // There is no positive button text, only the back-to-cart button, and both boolean
            // settings are false, unlike the unsaved changes dialog.
            ConfirmationDialogRequest(
                ConfirmationDialogViewModel.Settings(
                    CheckoutContainerViewModel.CONFIRMATION_DIALOG_TAG_FATAL_ERROR,
                    state.title ?: R.string.NativeCheckout_FatalError_Title,
                    state.message ?: R.string.NativeCheckout_FatalError_Message,
                    // no positive button
                    ConfirmationDialogViewModel.Settings.NO_TEXT,
                    R.string.NativeCheckout_BackToCart,
                    false,
                    false
                )
            )
        } else {
            null
        }
    }
}

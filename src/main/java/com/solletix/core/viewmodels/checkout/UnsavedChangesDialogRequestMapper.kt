/*
 * Builds the same unsaved changes confirmation dialog request whatever state it gets, using the
 * account editing discard strings.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.R
import com.solletix.core.viewmodels.ConfirmationDialogViewModel
import com.solletix.core.viewmodels.helpers.navigationrequests.ConfirmationDialogRequest

import rx.functions.Func1

private object UnsavedChangesDialogRequestMapper : Func1<CheckoutContainerViewModel.State?, ConfirmationDialogRequest> {
    /**
     * The state is never read, so null is accepted; unlike the fatal error dialog, both buttons
     * have text and both boolean settings are true.
     */
    override fun call(state: CheckoutContainerViewModel.State?): ConfirmationDialogRequest = ConfirmationDialogRequest(
        ConfirmationDialogViewModel.Settings(
            CheckoutContainerViewModel.CONFIRMATION_DIALOG_TAG_UNSAVED_CHANGES,
            R.string.accounts_edit_discard_title,
            R.string.accounts_edit_discard_description,
            R.string.accounts_edit_discard_no,
            R.string.accounts_edit_discard_yes,
            true,
            true
        )
    )
}

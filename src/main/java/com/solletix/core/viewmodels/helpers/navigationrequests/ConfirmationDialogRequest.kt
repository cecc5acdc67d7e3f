package com.solletix.core.viewmodels.helpers.navigationrequests

import com.solletix.core.R
import com.solletix.core.fragments.ConfirmationDialogFragment
import com.solletix.core.viewmodels.ConfirmationDialogViewModel.Settings

/**
 * Shows a confirmation dialog; the host shows the fragment and reads the answer from its view
 * model.
 */
class ConfirmationDialogRequest(val settings: Settings) : NavigationRequest {

    /**
     * A dialog whose confirm button says [positiveText]. Without [negativeText] it has no cancel
     * button and can't be dismissed.
     */
    constructor(title: Int, message: Int, positiveText: Int, negativeText: Int?, tag: String) :
            this(Settings(tag, title, message, negativeText ?: Settings.NO_TEXT, positiveText, true, negativeText != null))

    /**
     * A cancelable dialog with the default cancel and confirm texts.
     */
    constructor(title: Int, message: Int, id: String) :
            this(Settings(id, title, message, R.string.General_Cancel, R.string.confirmation_dialog_ok, true, true))

    /**
     * A new dialog fragment on every read.
     */
    val fragment: ConfirmationDialogFragment
        get() = ConfirmationDialogFragment.newInstance(settings)
}

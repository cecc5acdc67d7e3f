/*
 * Yields the boolean answers from the confirmation dialog registered under the discard-changes id,
 * read from the given dialog view model.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.ConfirmationDialogViewModel

import rx.Observable
import rx.functions.Func1

internal object DiscardChangesResult : Func1<ConfirmationDialogViewModel, Observable<Boolean>> {
    override fun call(confirmationDialogViewModel: ConfirmationDialogViewModel)
            : Observable<Boolean> {
        return confirmationDialogViewModel.onResult("discardChangesDialogId")
    }
}

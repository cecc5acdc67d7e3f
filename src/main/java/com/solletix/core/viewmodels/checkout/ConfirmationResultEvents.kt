/*
 * Turns a confirmation dialog model into one stream of container events by merging the model's
 * results for two dialog tags, unsaved changes and fatal error, each wrapped in its matching
 * result event.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.ConfirmationDialogViewModel

import rx.Observable
import rx.functions.Func1

internal object ConfirmationResultEvents: Func1<ConfirmationDialogViewModel, Observable<CheckoutContainerViewModel.Event>> {
    override fun call(model: ConfirmationDialogViewModel?): Observable<CheckoutContainerViewModel.Event> {
        // A null model throws at the !! before any stream is built; merge passes on results from
        // both tags in the order they arrive.
        return Observable.merge(
            model!!.onResult(CheckoutContainerViewModel.CONFIRMATION_DIALOG_TAG_UNSAVED_CHANGES).map(DiscardUnsavedChangesResultOf),
            model.onResult(CheckoutContainerViewModel.CONFIRMATION_DIALOG_TAG_FATAL_ERROR).map(FatalErrorResultOf)
        )
    }
}

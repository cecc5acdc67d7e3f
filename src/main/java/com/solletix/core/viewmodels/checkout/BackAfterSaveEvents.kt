/*
 * Turns a finished address save into two container events, emitted in order: first clearing the
 * unsaved-changes flag, then navigating back.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.base.FormViewModel.ServerError
import com.solletix.core.viewmodels.helpers.TaskProgress

import rx.Observable
import rx.functions.Func1

internal object BackAfterSaveEvents : Func1<TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>>,
        Observable<CheckoutContainerViewModel.Event>> {
    /**
     * The progress value is never read, so success and failure both produce the same two events.
     */
    override fun call(
            progress: TaskProgress<Unit, ServerError<CheckoutAddressesForm.FormModel>>
    ) = Observable.just(
            CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges(false),
            CheckoutContainerViewModel.Event.Back
    )
}

/*
 * Ignores the state and emits two container events in order. The unsaved-changes flag is cleared
 * first and Back follows, so the screen is marked clean before it navigates away.
 */
package com.solletix.core.viewmodels.checkout

import rx.Observable
import rx.functions.Func1

internal object DoneSavingToBackEvents : Func1<CheckoutSelectMethodViewModel.State, Observable<CheckoutContainerViewModel.Event>> {
    override fun call(t: CheckoutSelectMethodViewModel.State): Observable<CheckoutContainerViewModel.Event> {
        return Observable.just(
                CheckoutContainerViewModel.Event.ScreenHasUnsavedChanges(false),
                CheckoutContainerViewModel.Event.Back
        )
    }
}

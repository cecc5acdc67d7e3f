/*
 * Flattening function that swaps a checkout fragment view model for that model's own stream of
 * container events.
 */
package com.solletix.core.viewmodels.checkout

import rx.Observable
import rx.functions.Func1

internal object EventsOf: Func1<CheckoutFragmentViewModel, Observable<CheckoutContainerViewModel.Event>> {
    override fun call(model: CheckoutFragmentViewModel): Observable<CheckoutContainerViewModel.Event> {
        return model!!.events()
    }
}

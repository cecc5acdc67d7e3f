/*
 * Event filter that is true only for OnResume events and false for every other container event.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object IsOnResume: Func1<CheckoutContainerViewModel.Event, Boolean> {
    override fun call(event: CheckoutContainerViewModel.Event): Boolean {
        return event is CheckoutContainerViewModel.Event.OnResume
    }
}

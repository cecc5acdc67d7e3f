/*
 * Event filter that passes only FinalizeCheckoutSucceeded events; every other container event type
 * gives false.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object IsFinalizeCheckoutSucceeded: Func1<CheckoutContainerViewModel.Event, Boolean> {
    override fun call(event: CheckoutContainerViewModel.Event): Boolean {
        return event is CheckoutContainerViewModel.Event.FinalizeCheckoutSucceeded
    }
}

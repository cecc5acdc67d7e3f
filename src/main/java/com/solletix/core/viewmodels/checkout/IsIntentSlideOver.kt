/*
 * Event filter for slide-over events that carry an IntentNavigationRequest; the first type check
 * smart-casts the event so navigationRequest can be read.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.helpers.navigationrequests.IntentNavigationRequest

import rx.functions.Func1

internal object IsIntentSlideOver: Func1<CheckoutContainerViewModel.Event, Boolean> {
    override fun call(event: CheckoutContainerViewModel.Event): Boolean {
        return event is CheckoutContainerViewModel.Event.SlideOverEvent && event.navigationRequest is IntentNavigationRequest
    }
}

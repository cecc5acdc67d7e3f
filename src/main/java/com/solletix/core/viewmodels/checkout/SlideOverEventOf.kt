/*
 * Wraps each navigation request in a SlideOverEvent so that fragment navigation can enter the
 * container's event stream as an ordinary event.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import rx.functions.Func1

internal object SlideOverEventOf : Func1<NavigationRequest, CheckoutContainerViewModel.Event.SlideOverEvent> {
    override fun call(request: NavigationRequest): CheckoutContainerViewModel.Event.SlideOverEvent {
        return CheckoutContainerViewModel.Event.SlideOverEvent(request)
    }
}

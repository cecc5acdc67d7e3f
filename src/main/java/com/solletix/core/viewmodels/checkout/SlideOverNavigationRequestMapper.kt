/*
 * Unwraps the navigation request of a SlideOverEvent; the cast throws for null or any other event,
 * so only such events may reach it.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest

import rx.functions.Func1

private object SlideOverNavigationRequestMapper : Func1<CheckoutContainerViewModel.Event?, NavigationRequest> {
    override fun call(event: CheckoutContainerViewModel.Event?): NavigationRequest = (event as CheckoutContainerViewModel.Event.SlideOverEvent).navigationRequest
}

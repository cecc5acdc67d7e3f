/*
 * Pulls a session out of a container event: LoadingSucceeded yields its session, and every other
 * event yields null, which callers must handle or filter out.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.NativeCheckoutSessionInterface

internal object LoadedSessionSelector: kotlin.Function1<CheckoutContainerViewModel.Event, NativeCheckoutSessionInterface?> {
    override fun invoke(event: CheckoutContainerViewModel.Event): NativeCheckoutSessionInterface? {
        return when(event) {
            is CheckoutContainerViewModel.Event.LoadingSucceeded -> {
                event.session
            }

            else -> {
                null
            }
        }

    }
}

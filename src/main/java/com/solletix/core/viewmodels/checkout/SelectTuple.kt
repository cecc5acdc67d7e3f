/*
 * Two-input combiner that takes an event and a session/state tuple and returns the tuple
 * unchanged, discarding the event, so an event stream can be turned into the tuple it is combined
 * with.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface
import com.solletix.core.library.util.Tuple

import rx.functions.Func2

internal object SelectTuple: Func2<CheckoutContainerViewModel.Event, Tuple<NativeCheckoutSessionInterface, CheckoutState>, Tuple<NativeCheckoutSessionInterface, CheckoutState>> {
    override fun call(event: CheckoutContainerViewModel.Event, tuple: Tuple<NativeCheckoutSessionInterface, CheckoutState>): Tuple<NativeCheckoutSessionInterface, CheckoutState> {
        return tuple
    }
}

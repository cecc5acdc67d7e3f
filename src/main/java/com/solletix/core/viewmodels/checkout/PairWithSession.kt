/*
 * Map function bound to one session that tags each CheckoutState it receives with that session in
 * a Tuple, so later steps know which session produced the state.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface
import com.solletix.core.library.util.Tuple

import rx.functions.Func1

internal class PairWithSession(val session: NativeCheckoutSessionInterface): Func1<CheckoutState, Tuple<NativeCheckoutSessionInterface, CheckoutState>> {
    override fun call(state: CheckoutState): Tuple<NativeCheckoutSessionInterface, CheckoutState> {
        return Tuple(session, state)
    }
}

/*
 * Combines a select-method state and a checkout state into a pair in reversed order, with the
 * checkout state first and the select-method state second.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import rx.functions.Func2

internal object StateWithCheckoutState : Func2<CheckoutSelectMethodViewModel.State, CheckoutState, Pair<CheckoutState, CheckoutSelectMethodViewModel.State>> {
    override fun call(t1: CheckoutSelectMethodViewModel.State, t2: CheckoutState): Pair<CheckoutState, CheckoutSelectMethodViewModel.State> {
        return Pair(t2, t1)
    }
}

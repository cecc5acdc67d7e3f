/*
 * Predicate that passes only CheckoutState values of the Validated subtype, so other states are
 * filtered out.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import rx.functions.Func1

internal object ValidatedStateFilter : Func1<CheckoutState, Boolean> {
    override fun call(state: CheckoutState): Boolean {
        return state is CheckoutState.Validated
    }
}

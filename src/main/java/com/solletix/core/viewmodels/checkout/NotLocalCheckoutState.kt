/*
 * Predicate that is true for every checkout state except a local one.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState

import rx.functions.Func1

internal object NotLocalCheckoutState : Func1<CheckoutState, Boolean> {
    override fun call(checkoutState: CheckoutState): Boolean {
        return checkoutState !is CheckoutState.Local
    }
}

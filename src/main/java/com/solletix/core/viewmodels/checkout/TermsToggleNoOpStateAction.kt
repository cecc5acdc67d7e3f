/*
 * Rx Action1 that accepts a CheckoutState, including null, and does nothing.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState

import rx.functions.Action1

internal object TermsToggleNoOpStateAction: Action1<CheckoutState> {
    override fun call(state: CheckoutState?) {
        //noop
    }
}

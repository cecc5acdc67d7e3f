/*
 * Maps a container state to its session's CheckoutState stream, with each item tagged by that
 * session through PairWithSession.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface
import com.solletix.core.library.util.Tuple

import rx.Observable
import rx.functions.Func1

internal object SessionStateTuples: Func1<CheckoutContainerViewModel.State, Observable<Tuple<NativeCheckoutSessionInterface, CheckoutState>>> {
    override fun call(state: CheckoutContainerViewModel.State): Observable<Tuple<NativeCheckoutSessionInterface, CheckoutState>> {
        // The local val lets the compiler smart-cast session to non-null for PairWithSession; a
        // null session or state stream gives an empty Observable.
        val session = state.session
        return session?.state?.map(PairWithSession(session)) ?: rx.Observable.empty()
    }
}

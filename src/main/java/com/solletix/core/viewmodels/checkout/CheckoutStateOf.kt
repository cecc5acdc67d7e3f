/*
 * Maps a native checkout session to its state stream by handing back the session's own state
 * Observable, so it can serve as a flatMap function.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface

import rx.Observable
import rx.functions.Func1

internal object CheckoutStateOf: Func1<NativeCheckoutSessionInterface, Observable<CheckoutState>> {
    override fun call(ncsi: NativeCheckoutSessionInterface): Observable<CheckoutState> {
        return ncsi.state
    }
}

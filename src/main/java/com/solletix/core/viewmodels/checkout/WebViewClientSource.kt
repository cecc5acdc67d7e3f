/*
 * Supplies a WebViewClient stream for a browser model and session pair; it ignores both arguments,
 * emits one new default WebViewClient, then completes.
 */
package com.solletix.core.viewmodels.checkout

import android.webkit.WebViewClient

import com.solletix.core.library.checkout.NativeCheckoutSessionInterface
import com.solletix.core.viewmodels.InAppBrowserViewModel

import rx.Observable
import rx.functions.Func2

internal object WebViewClientSource : Func2<InAppBrowserViewModel, NativeCheckoutSessionInterface, Observable<WebViewClient>> {
    override fun call(bvm: InAppBrowserViewModel, ncsi: NativeCheckoutSessionInterface): Observable<WebViewClient> {
        return Observable.just(WebViewClient())
    }

}

/*
 * Ignores the state pair and posts a RestartSessionRunnable 1500 ms later through a new Handler,
 * which binds to the calling thread's Looper, so that thread must have one.
 */
package com.solletix.core.viewmodels.checkout

import android.os.Handler

import kotlin.Pair

import rx.functions.Action1

internal class RestartOnOverlayChange(val model: CheckoutContainerViewModel): Action1<Pair<CheckoutContainerViewModel.State, CheckoutContainerViewModel.State>> {
    override fun call(t: Pair<CheckoutContainerViewModel.State, CheckoutContainerViewModel.State>?) {
        Handler().postDelayed(RestartSessionRunnable(this), 1500)
    }
}

/*
 * Rx error handler that ignores any Throwable passed to it.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Action1

internal object TermsToggleErrorIgnoreAction: Action1<Throwable> {
    override fun call(e: Throwable) {
        //noop
    }
}

/*
 * Turns any emitted value, null included, into the Back event object.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object BackClicksMapper : Func1<Any?, CheckoutContainerViewModel.Event.Back> {
    override fun call(it: Any?) =
        CheckoutContainerViewModel.Event.Back
}

/*
 * Turns any emitted value, null included, into the login button tap event object.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object LoginClicksMapper : Func1<Any?, CheckoutContainerViewModel.Event.UserTappedLoginButton> {
    override fun call(it: Any?) =
        CheckoutContainerViewModel.Event.UserTappedLoginButton
}

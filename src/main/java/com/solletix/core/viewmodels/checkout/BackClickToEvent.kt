/*
 * Maps any emitted value, even null, to the container's Back event and ignores the input.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object BackClickToEvent : Func1<Any, CheckoutContainerViewModel.Event.Back> {
    override fun call(t: Any?): CheckoutContainerViewModel.Event.Back {
        return CheckoutContainerViewModel.Event.Back
    }
}

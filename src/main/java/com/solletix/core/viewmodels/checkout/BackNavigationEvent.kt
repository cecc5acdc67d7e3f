/*
 * Maps any emitted value, including null, to the container's Back event.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object BackNavigationEvent : Func1<Any?, CheckoutContainerViewModel.Event.Back> {
    override fun call(any: Any?) = CheckoutContainerViewModel.Event.Back
}

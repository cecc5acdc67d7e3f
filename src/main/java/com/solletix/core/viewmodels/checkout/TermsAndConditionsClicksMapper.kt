/*
 * Turns any emitted value, null included, into the terms and conditions label tap event object.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object TermsAndConditionsClicksMapper : Func1<Any?, CheckoutContainerViewModel.Event.UserTappedTermsAndConditionsLabel> {
    override fun call(it: Any?) =
        CheckoutContainerViewModel.Event.UserTappedTermsAndConditionsLabel
}

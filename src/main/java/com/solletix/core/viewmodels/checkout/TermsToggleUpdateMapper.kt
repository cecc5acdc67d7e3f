/*
 * Turns the opt-in toggle into a checkout update only when the value changes. With newValue true,
 * a state already at true emits nothing, while a state at false emits one
 * TermsAndConditionsOptIn(true).
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.CheckoutUpdate

import rx.Observable

internal class TermsToggleUpdateMapper(private val newValue: Boolean): (CheckoutState) -> Observable<CheckoutUpdate> {
    override fun invoke(baseState: CheckoutState): Observable<CheckoutUpdate> {
        return when {
            (baseState.termsAndConditionsOptIn != newValue) -> Observable.just<CheckoutUpdate>(CheckoutUpdate.TermsAndConditionsOptIn(newValue))
            else -> Observable.empty()
        }
    }
}

/*
 * Builds a settable form field under the terms and conditions key, set to the opt-in value held by
 * the checkout state.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.viewmodels.base.FormViewModel
import rx.functions.Func1

internal object TermsAndConditionsFieldMapper : Func1<CheckoutState, FormViewModel.SettableField> {
    override fun call(state: CheckoutState) = FormViewModel.SettableField(
        "key_terms_and_conditions",
        state.termsAndConditionsOptIn
    )
}

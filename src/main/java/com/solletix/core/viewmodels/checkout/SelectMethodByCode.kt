/*
 * Turns a method code into a SelectMethod event with no option chosen, so the option is set to
 * null.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.checkout.SelectedCheckoutMethod
import rx.functions.Func1

internal object SelectMethodByCode : Func1<String, CheckoutSelectMethodViewModel.Event.SelectMethod> {
    override fun call(t: String): CheckoutSelectMethodViewModel.Event.SelectMethod {
        return CheckoutSelectMethodViewModel.Event.SelectMethod(SelectedCheckoutMethod(t, null))
    }
}

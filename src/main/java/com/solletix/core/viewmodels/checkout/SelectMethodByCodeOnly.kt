/*
 * Turns a method code into a SelectMethod event with a null option. For the same code, it builds
 * the same event as SelectMethodByCode.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.checkout.SelectedCheckoutMethod
import rx.functions.Func1

internal object SelectMethodByCodeOnly : Func1<String, CheckoutSelectMethodViewModel.Event.SelectMethod> {
    override fun call(t: String): CheckoutSelectMethodViewModel.Event.SelectMethod {
        return CheckoutSelectMethodViewModel.Event.SelectMethod(
                SelectedCheckoutMethod(
                        t,
                        null
                )
        )
    }
}

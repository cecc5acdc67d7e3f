/*
 * Turns a pair of method code and option value into a SelectMethod event. The first element
 * becomes the method code, and the second is wrapped as the selected option.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.checkout.SelectedCheckoutMethod
import com.solletix.core.models.checkout.SelectedCheckoutMethodOption
import rx.functions.Func1

internal object SelectMethodByCodeAndOption : Func1<Pair<String, String>, CheckoutSelectMethodViewModel.Event.SelectMethod> {
    override fun call(t: Pair<String, String>): CheckoutSelectMethodViewModel.Event.SelectMethod {
        // For example, the pair ("a", "b") selects method "a" with option "b".
        return CheckoutSelectMethodViewModel.Event.SelectMethod(
                SelectedCheckoutMethod(
                        t.first,
                        SelectedCheckoutMethodOption(
                                t.second
                        )
                )
        )
    }
}

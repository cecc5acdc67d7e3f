/*
 * Applies an optional preselected checkout method to a state.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.models.checkout.SelectedCheckoutMethod
import rx.functions.Func2

internal object InitialWithSelection : Func2<CheckoutSelectMethodViewModel.State, SelectedCheckoutMethod?, CheckoutSelectMethodViewModel.State> {
    override fun call(t1: CheckoutSelectMethodViewModel.State, t2: SelectedCheckoutMethod?): CheckoutSelectMethodViewModel.State {
        // With a selection, that selection replaces the current one and the method details are
        // reset to null, while session, methods and save progress are kept. Null returns t1 as is.
        return if (t2 != null) CheckoutSelectMethodViewModel.State(
                t1.session,
                t1.checkoutMethods,
                t2,
                null,
                t1.saveProgress
        ) else t1
    }
}

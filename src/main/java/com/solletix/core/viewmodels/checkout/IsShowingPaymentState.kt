/*
 * State filter that is true only when the container state is ShowingPayment and false otherwise.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object IsShowingPaymentState: Func1<CheckoutContainerViewModel.State, Boolean> {
    override fun call(state: CheckoutContainerViewModel.State): Boolean {
        return state is CheckoutContainerViewModel.State.ShowingPayment
    }
}

/*
 * Reads the totals from a state's checkout, as an RxJava 3 map function that CartTotalsProvider
 * uses.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.CheckoutTotals
import io.reactivex.rxjava3.functions.Function

internal object CartTotalsSelector : Function<CheckoutState, CheckoutTotals> {
    override fun apply(state: CheckoutState): CheckoutTotals = state.checkout.totals
}

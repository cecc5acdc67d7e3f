/*
 * Maps every checkout state to true, so CartTotalsProvider always reports totals as up to date.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import io.reactivex.rxjava3.functions.Function

internal object TotalsUpToDateSelector : Function<CheckoutState, Boolean> {
    override fun apply(state: CheckoutState): Boolean = true
}

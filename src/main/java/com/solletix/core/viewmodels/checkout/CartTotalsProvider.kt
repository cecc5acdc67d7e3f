/*
 * Gives RxJava 3 consumers the checkout totals and a totals-up-to-date flag. It bridges an RxJava
 * 1 stream of checkout states through RxJavaInterop and maps each state with a selector.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.Checkout
import com.solletix.core.viewmodels.cart.TotalsProvider
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import rx.Observable

class CartTotalsProvider internal constructor(
        private val state: Observable<CheckoutState>
) : TotalsProvider {

    override val totals: io.reactivex.rxjava3.core.Observable<Checkout.CheckoutTotalsState>
        get() = RxJavaInterop.toV3Observable(state).map(CartTotalsSelector) as io.reactivex.rxjava3.core.Observable<Checkout.CheckoutTotalsState>

    /**
     * Emits true first, then one value per state from TotalsUpToDateSelector.
     */
    override fun isTotalsUpToDate(): io.reactivex.rxjava3.core.Observable<Boolean> {
        return RxJavaInterop.toV3Observable(state)
                .map(TotalsUpToDateSelector)
                .startWithItem(true)
    }
}

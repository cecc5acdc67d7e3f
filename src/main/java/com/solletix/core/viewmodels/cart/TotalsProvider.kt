/*
 * Contract for a source of checkout totals plus a stream saying whether those totals are current.
 */
package com.solletix.core.viewmodels.cart

import com.solletix.core.models.checkout.Checkout

import io.reactivex.rxjava3.core.Observable

interface TotalsProvider {
    val totals: Observable<Checkout.CheckoutTotalsState>

    fun isTotalsUpToDate(): Observable<Boolean>
}

package com.solletix.core.viewmodels.checkout

import rx.Observable
import rx.functions.Func1

/**
 * Converts the component which handles coupons to an observable (working around {@code null} values).
 */
internal object CouponsComponentToObservable : Func1<CheckoutCouponsComponent?, Observable<CheckoutCouponsComponent>> {
    /**
     * Rx streams cannot carry null, so a null component becomes an empty stream that emits
     * nothing, rather than a null item.
     */
    override fun call(component: CheckoutCouponsComponent?) = if (component == null) Observable.empty<CheckoutCouponsComponent>() else Observable.just(component)
}

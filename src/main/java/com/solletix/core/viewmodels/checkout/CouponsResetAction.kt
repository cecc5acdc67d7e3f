/*
 * Replaces the mounted coupon observable with an empty one; later subscribers to the subject
 * receive a stream that completes without emitting.
 */
package com.solletix.core.viewmodels.checkout

import rx.Observable
import rx.functions.Action0
import rx.subjects.BehaviorSubject

internal class CouponsResetAction(private val mountedCouponComponents: BehaviorSubject<Observable<*>>) : Action0 {
    override fun call() {
        mountedCouponComponents.onNext(Observable.empty<Any>())
    }
}

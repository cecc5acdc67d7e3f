/*
 * Unwraps Optional values inside RxJava 3 Observables and converts streams between RxJava 1 and
 * RxJava 3, carrying v1 nulls as Optional on the v3 side; JvmStatic lets Java call each as a
 * static method of O.
 */
package com.solletix.core.library.reactive3.helpers

import com.solletix.core.util.Optional

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class O {
    companion object {
        @JvmStatic
        fun <T, U> switchMapPresent(
            o: Observable<Optional<T>>,
            transform: Function<T, Observable<U>>
        ): Observable<U> {
            // An absent value switches to empty, which disposes the stream built from the previous
            // present value, so that stream stops emitting.
            return o.switchMap { if (it.isPresent) transform.apply(it.get()) else Observable.empty() }
        }

        @JvmStatic
        fun <T> filterPresent(o: Observable<Optional<T>>): Observable<T> {
            return o.switchMap { if (it.isPresent) Observable.just(it.get()) else Observable.empty() }
        }

        @JvmStatic
        fun <T> optionalToNullable(o: Observable<Optional<T>>): rx.Observable<T> {
            return RxJavaInterop.toV1Observable(o, BackpressureStrategy.DROP).map { it.valueOrNull }
        }

        @JvmStatic
        fun <T> nullableToOptional(o: rx.Observable<T>): Observable<Optional<T?>> {
            // Wrapping happens on the v1 side before conversion, because RxJava 3 rejects null
            // items.
            return RxJavaInterop.toV3Observable(o.map { Optional.ofNullable(it) })
        }
    }
}

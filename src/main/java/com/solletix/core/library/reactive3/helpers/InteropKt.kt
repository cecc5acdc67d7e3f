@file:JvmName("InteropKt")

package com.solletix.core.library.reactive3.helpers

import com.solletix.core.library.util.Tuple
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import rx.Subscription

fun <T> rx.Observable<T>.toV3Observable(): Observable<T> = RxJavaInterop.toV3Observable(this)

/**
 * Items emitted without downstream demand are dropped, as in the app's other conversions.
 */
fun <T> Observable<T>.toV1Observable(): rx.Observable<T> = RxJavaInterop.toV1Observable(this, BackpressureStrategy.DROP)

fun Disposable.toV1Subscription(): Subscription = RxJavaInterop.toV1Subscription(this)

fun Subscription.toV3Disposable(): Disposable = RxJavaInterop.toV3Disposable(this)

/**
 * See [WithPrevious]: the first item comes with a null previous.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<T>.withPrevious(): Observable<Tuple<T?, T>> = lift(WithPrevious<T>()) as Observable<Tuple<T?, T>>

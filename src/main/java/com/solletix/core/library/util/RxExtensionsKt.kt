/*
 * Kotlin extensions on RxJava 1 types, compiled into the class RxExtensionsKt for Java callers.
 * They add a subscription to a composite while keeping it chainable, map items with null results
 * removed, and apply the WithPrevious operator and the TimedPlaceholder transformer.
 */
@file:JvmName("RxExtensionsKt")

package com.solletix.core.library.util

import com.solletix.core.library.reactive.helpers.TimedPlaceholder
import com.solletix.core.library.reactive.helpers.WithPrevious
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Once added, the subscription is unsubscribed together with the composite; if the composite is
 * already unsubscribed, RxJava unsubscribes it at once.
 */
fun Subscription.addTo(compositeSubscription: CompositeSubscription): Subscription {
    compositeSubscription.add(this)
    // Returning the receiver lets a chain end with addTo and still hand back the subscription.
    return this
}

/**
 * Maps each item and drops the null results.
 */
fun <T, R> Observable<T>.mapAndFilterNulls(transform: (T) -> R?): Observable<R> =
        map { transform(it) }.filter { it != null }.map { it!! }

/**
 * See [WithPrevious]: the first item comes with a null previous.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<T>.withPrevious(): Observable<Tuple<T?, T>> =
        lift(WithPrevious<T>()) as Observable<Tuple<T?, T>>

/**
 * See [TimedPlaceholder].
 */
fun <T> Observable<T>.timedPlaceholder(scheduler: Scheduler, graceMillis: Long, minimumPlaceholderMillis: Long, placeholder: T): Observable<T> =
        compose(TimedPlaceholder(scheduler, graceMillis, minimumPlaceholderMillis, placeholder))

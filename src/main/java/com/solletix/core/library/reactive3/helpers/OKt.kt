/*
 * Offers the same four Optional and RxJava 1/3 bridging operations as O, as extension functions
 * that Kotlin callers can chain; the JvmName makes Java see them as static methods of OKt.
 */
@file:JvmName("OKt")

package com.solletix.core.library.reactive3.helpers

import com.solletix.core.util.Optional

import hu.akarnokd.rxjava3.interop.RxJavaInterop

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

fun <T, U> Observable<Optional<T>>.switchMapPresent(transform: Function<T, Observable<U>>): Observable<U> =
    this.switchMap { if (it.isPresent) transform.apply(it.get()) else Observable.empty() }

fun <T> Observable<Optional<T>>.filterPresent(): Observable<T> =
    this.switchMap { if (it.isPresent) Observable.just(it.get()) else Observable.empty() }

/**
 * DROP discards items the v1 subscriber has not yet requested instead of buffering them.
 */
fun <T> Observable<Optional<T>>.optionalToNullable(): rx.Observable<T> =
    RxJavaInterop.toV1Observable(this, BackpressureStrategy.DROP).map { it.valueOrNull }

fun <T> rx.Observable<T>.nullableToOptional(): Observable<Optional<T?>> =
    RxJavaInterop.toV3Observable(this.map { Optional.ofNullable(it) })

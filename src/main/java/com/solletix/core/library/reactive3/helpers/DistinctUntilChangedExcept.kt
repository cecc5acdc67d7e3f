package com.solletix.core.library.reactive3.helpers

import io.reactivex.rxjava3.core.ObservableOperator
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function

/**
 * Works like distinctUntilChanged on a key, except that an item for which emitAnyway returns true
 * always passes. The first item always passes, and each item is compared with the one just before
 * it, passed or not. The RxJava 3 twin of reactive.helpers.DistinctUntilChangedExcept.
 */
class DistinctUntilChangedExcept<T>(
        private val keySelector: Function<in T, out Any?>,
        private val emitAnyway: Function<in T, Boolean>
) : ObservableOperator<T, T> {
    override fun apply(observer: Observer<in T>): Observer<in T> = object : Observer<T> {
        private var hasPrevious = false
        private var previousKey: Any? = null

        override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)
        override fun onNext(t: T) {
            val previous = previousKey
            val key = keySelector.apply(t)
            previousKey = key
            if (!hasPrevious || emitAnyway.apply(t) || previous != key) {
                hasPrevious = true
                observer.onNext(t)
            }
        }
        override fun onError(e: Throwable) = observer.onError(e)
        override fun onComplete() = observer.onComplete()
    }
}

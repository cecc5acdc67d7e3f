package com.solletix.core.library.reactive3.helpers

import com.solletix.core.library.util.Tuple
import io.reactivex.rxjava3.core.ObservableOperator
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Pairs each item with the one before it, and the first pair has null as previous. Example: a, b,
 * c gives (null, a), (a, b), (b, c). The RxJava 3 twin of reactive.helpers.WithPrevious.
 */
class WithPrevious<T> : ObservableOperator<Tuple<T, T>, T> {
    override fun apply(observer: Observer<in Tuple<T, T>>): Observer<in T> = object : Observer<T> {
        private var previous: T? = null

        override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)
        override fun onNext(t: T) {
            observer.onNext(Tuple<T, T>(previous, t))
            previous = t
        }
        override fun onError(e: Throwable) = observer.onError(e)
        override fun onComplete() = observer.onComplete()
    }
}

package com.solletix.core.library.reactive3.helpers

import com.solletix.core.library.util.Tuple
import io.reactivex.rxjava3.core.ObservableOperator
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Pairs each item with its index, counted from 0 per subscription. Example: a, b gives (0, a),
 * (1, b). The RxJava 3 twin of reactive.helpers.WithIndex.
 */
class WithIndex<T> : ObservableOperator<Tuple<Int, T>, T> {
    override fun apply(observer: Observer<in Tuple<Int, T>>): Observer<in T> = object : Observer<T> {
        private var index = 0

        override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)
        override fun onNext(t: T) = observer.onNext(Tuple(index++, t))
        override fun onError(e: Throwable) = observer.onError(e)
        override fun onComplete() = observer.onComplete()
    }
}

package com.solletix.core.library.reactive3.helpers

import com.solletix.core.util.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Emits the initial values until the source emits its first item, then only the source. The
 * RxJava 3 twin of reactive.helpers.Placeholder.
 */
class Placeholder<T : Any>(private val initial: Observable<T>) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> = Observable.defer {
        // Each subscriber gets its own replay and connection; replay lets the item that stops
        // initial also reach the output, and disposing disconnects the source.
        val connection = CompositeDisposable()
        val shared = upstream.replay().autoConnect(1) { connection.add(it) }
        Observable.merge(initial.takeUntil(shared), shared).doOnDispose { connection.dispose() }
    }

    companion object {
        /**
         * An empty Optional until the source emits (RxJava 3 has no null items).
         */
        @JvmStatic
        fun <T : Any> emptyInstance(): Placeholder<Optional<T>> = Placeholder(Observable.just(Optional.empty()))
    }
}

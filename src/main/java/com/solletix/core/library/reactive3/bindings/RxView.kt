package com.solletix.core.library.reactive3.bindings

import android.view.View
import com.solletix.core.library.theming.ThemingEngine
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import com.solletix.core.library.reactive.bindings.RxView as RxViewV1

/**
 * The RxJava 3 face of reactive.bindings.RxView.
 */
class RxView {
    companion object {
        /**
         * Emits once per layout pass with the old and new bounds; nothing at subscribe time.
         */
        @JvmStatic
        fun layoutChanges(view: View): Observable<RxViewV1.LayoutChange> = RxJavaInterop.toV3Observable(RxViewV1.layoutChanges(view))

        /**
         * Each item replaces the single style class applied before it.
         */
        @JvmStatic
        fun applyStyleClass(view: View, engine: ThemingEngine): Observer<String> = toObserver(RxViewV1.applyStyleClass(view, engine))

        /**
         * Applies only the difference between each new set of style classes and the one before it.
         */
        @JvmStatic
        fun applyStyleClasses(view: View, engine: ThemingEngine): Observer<Set<String>> = toObserver(RxViewV1.applyStyleClasses(view, engine))

        private fun <T> toObserver(subscriber: rx.Subscriber<T>): Observer<T> = object : Observer<T> {
            override fun onSubscribe(d: Disposable) = subscriber.onStart()
            override fun onNext(t: T) = subscriber.onNext(t)
            override fun onError(e: Throwable) = subscriber.onError(e)
            override fun onComplete() = subscriber.onCompleted()
        }
    }
}

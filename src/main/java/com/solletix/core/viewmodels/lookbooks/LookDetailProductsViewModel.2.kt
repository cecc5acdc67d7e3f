package com.solletix.core.viewmodels.lookbooks

import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat

import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable

fun horizontalScrollGestures(view: View, minScrollPixels: Int): Observable<ScrollEvent> {
	return Observable.create { emitter ->

		val listenerCallback = { event: ScrollEvent ->
			if (emitter.isDisposed.not()) {
				emitter.onNext(event)
			}
		}
		val detector = GestureDetectorCompat(view.context, HorizontalScrollListener(listenerCallback, minScrollPixels))
		val listener = {
			_: View, event: MotionEvent ->
			detector.onTouchEvent(event)
		}
		view.setOnTouchListener(listener)
		// Disposing removes the touch listener on the main thread, so the view stops feeding this
		// detector once the subscription ends.
		emitter.disposable = object : MainThreadDisposable() {
			override fun onDispose() {
				view.setOnTouchListener(null)
			}
		}
	}
}

/*
 * Turns keyboard visibility callbacks for an activity into an RxJava Observable of booleans. Each
 * subscription registers its own listener, emits the current visibility at once, and then emits
 * every change. Unsubscribing unregisters that listener.
 */
package com.solletix.core.library.reactive.bindings

import android.app.Activity
import com.jakewharton.rxbinding.internal.MainThreadSubscription
import kotlin.jvm.JvmStatic
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import rx.Observable
import rx.Subscriber

class RxActivity {

    companion object {

        @JvmStatic
        fun keyboardVisibilityChanges(activity: Activity): Observable<Boolean> {
            return Observable.create(object : Observable.OnSubscribe<Boolean> {
                override fun call(subscriber: Subscriber<in Boolean>) {
                    val listener = object : KeyboardVisibilityEventListener {
                        override fun onVisibilityChanged(visible: Boolean) {
                            // Callbacks can still arrive after unsubscription until unregistering
                            // finishes, so they are dropped here.
                            if (!subscriber.isUnsubscribed) {
                                subscriber.onNext(visible)
                            }
                        }
                    }

                    val unregistrar = KeyboardVisibilityEvent.registerEventListener(activity, listener)
                    // Ties the listener's lifetime to the subscription; MainThreadSubscription
                    // runs onUnsubscribe on the main thread. Without it, the listener would stay
                    // registered with the activity.
                    subscriber.add(object : MainThreadSubscription() {
                        override fun onUnsubscribe() {
                            unregistrar.unregister()
                        }
                    })

                    // Gives the subscriber the current state right away instead of waiting for the
                    // next change.
                    subscriber.onNext(KeyboardVisibilityEvent.isKeyboardVisible(activity))
                }
            })
        }
    }
}

/*
 * Stateless singleton function that cancels an RxJava Subscription by calling its unsubscribe
 * method.
 */
package com.solletix.core.fragments

import rx.Subscription

internal object UnsubscribeFunction : (Subscription) -> Unit {
    override fun invoke(p1: Subscription) {
        p1.unsubscribe()
    }
}

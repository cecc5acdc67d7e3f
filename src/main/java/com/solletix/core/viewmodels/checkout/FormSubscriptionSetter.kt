/*
 * Setting a subscription on the SerialSubscription unsubscribes the previous one, so at most one
 * form view model subscription stays active.
 */
package com.solletix.core.viewmodels.checkout

import rx.Subscription
import rx.subscriptions.SerialSubscription

/**
 * Replaces [formVMSubs] with each new [Subscription].
 */
internal class FormSubscriptionSetter(
        private val formVMSubs: SerialSubscription) : (Subscription) -> Unit {
    override fun invoke(subscription: Subscription) {
        formVMSubs.set(subscription)
    }
}

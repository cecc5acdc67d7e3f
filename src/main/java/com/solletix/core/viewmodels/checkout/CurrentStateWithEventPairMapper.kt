/*
 * Pairs each incoming event, which may be null, with the state held at that moment in a shared
 * reference.
 */
package com.solletix.core.viewmodels.checkout

import kotlin.jvm.internal.Ref

import rx.functions.Func1

private class CurrentStateWithEventPairMapper(
    private val currentState: Ref.ObjectRef<CheckoutContainerViewModel.State>
) : Func1<CheckoutContainerViewModel.Event?, Pair<CheckoutContainerViewModel.State, CheckoutContainerViewModel.Event?>> {
    override fun call(event: CheckoutContainerViewModel.Event?): Pair<CheckoutContainerViewModel.State, CheckoutContainerViewModel.Event?> {
        // The reference is read on every call, so a reassigned element is paired with later
        // events.
        return currentState.element to event
    }
}

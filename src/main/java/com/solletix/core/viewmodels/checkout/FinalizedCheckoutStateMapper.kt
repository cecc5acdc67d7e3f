/*
 * Builds a ShowingCompletion state from a completion reason type, joining it with the session's
 * account id and wrapping the state captured at construction.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutCompletionReason
import com.solletix.core.library.checkout.NativeCheckoutSessionInterface

private class FinalizedCheckoutStateMapper(
    private val currentSession: NativeCheckoutSessionInterface,
    private val currentState: CheckoutContainerViewModel.State
) : Function1<CheckoutCompletionReason.Type, CheckoutContainerViewModel.State.ShowingCompletion> {
    override fun invoke(type: CheckoutCompletionReason.Type): CheckoutContainerViewModel.State.ShowingCompletion {
        val reason = CheckoutCompletionReason(
            type,
            currentSession.account.id
        )
        // Every call wraps the same captured state, so a mapper built earlier keeps wrapping that
        // older state.
        return CheckoutContainerViewModel.State.ShowingCompletion(currentState, reason)
    }
}

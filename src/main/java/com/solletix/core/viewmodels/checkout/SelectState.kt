/*
 * Two-input combiner that drops the event and returns the state argument unchanged, keeping only
 * the state.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func2

internal object SelectState: Func2<CheckoutContainerViewModel.Event, CheckoutContainerViewModel.State, CheckoutContainerViewModel.State> {
    override fun call(event: CheckoutContainerViewModel.Event, state: CheckoutContainerViewModel.State): CheckoutContainerViewModel.State {
        return state
    }
}

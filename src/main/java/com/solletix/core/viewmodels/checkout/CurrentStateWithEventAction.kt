/*
 * Forwards each checkout container event it receives to the view model's analytics dependency,
 * with no other effect.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Action1

internal class CurrentStateWithEventAction(
    private val viewModel: CheckoutContainerViewModel
) : Action1<CheckoutContainerViewModel.Event> {
    override fun call(event: CheckoutContainerViewModel.Event) {
        viewModel.dependencies.analytics.containerDidReceive(event)
    }
}

/*
 * Starts a new session on the held model, then pushes LoadingStarted into the model's internal
 * events.
 */
package com.solletix.core.viewmodels.checkout

internal class RestartSessionRunnable(val action: RestartOnOverlayChange): Runnable {
    override fun run() {
        action.model.startNewSession()
        action.model.internalEvents.onNext(CheckoutContainerViewModel.Event.LoadingStarted)
    }
}

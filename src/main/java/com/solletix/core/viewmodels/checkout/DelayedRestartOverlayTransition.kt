/*
 * Filters consecutive (previous, current) container state pairs, passing only a pair whose current
 * state is ShowingOverlay, whose triggersDelayedRestart() is true, and whose overlayEquals(prev)
 * is false.
 */
package com.solletix.core.viewmodels.checkout

import kotlin.Pair

import rx.functions.Func1

internal object DelayedRestartOverlayTransition: Func1<Pair<CheckoutContainerViewModel.State, CheckoutContainerViewModel.State>, Boolean> {
    override fun call(statePair: Pair<CheckoutContainerViewModel.State, CheckoutContainerViewModel.State>): Boolean {
        val (prev, current) = statePair
        return (current is CheckoutContainerViewModel.State.ShowingOverlay &&
                current.triggersDelayedRestart() &&
                !current.overlayEquals(prev))
    }
}

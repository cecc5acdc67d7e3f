/*
 * Maps each Unit emission to the singleton ToggleShowMoreSuboptions details event, turning a bare
 * trigger stream into a stream of toggle events.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object ToggleShowMoreSuboptionsOnUnit : Func1<Unit, CheckoutSelectMethodViewModel.Event.DetailsEvent.ToggleShowMoreSuboptions> {
    override fun call(t: Unit): CheckoutSelectMethodViewModel.Event.DetailsEvent.ToggleShowMoreSuboptions {
        return CheckoutSelectMethodViewModel.Event.DetailsEvent.ToggleShowMoreSuboptions
    }
}

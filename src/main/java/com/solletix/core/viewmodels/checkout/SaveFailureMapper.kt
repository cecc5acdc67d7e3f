/*
 * Error mapper that discards the throwable and returns a copy of the state captured at
 * construction, marked FAILURE.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal class SaveFailureMapper(
    private val state: CheckoutSelectMethodViewModel.State
) : Func1<Throwable, CheckoutSelectMethodViewModel.State> {
    override fun call(e: Throwable): CheckoutSelectMethodViewModel.State {
        return state.copy(
            saveProgress = CheckoutSelectMethodViewModel.SaveProgress.FAILURE
        )
    }
}

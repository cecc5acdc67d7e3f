/*
 * Predicate for an Rx filter that keeps only states whose save progress is FAILURE.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object FailedSaveFilter : Func1<CheckoutSelectMethodViewModel.State, Boolean> {
    override fun call(state: CheckoutSelectMethodViewModel.State): Boolean {
        return state.saveProgress == CheckoutSelectMethodViewModel.SaveProgress.FAILURE
    }
}

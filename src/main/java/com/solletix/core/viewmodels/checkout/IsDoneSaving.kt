/*
 * Yields true only when the state's save progress is DONE; every other progress value yields
 * false.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object IsDoneSaving : Func1<CheckoutSelectMethodViewModel.State, Boolean> {
    override fun call(t: CheckoutSelectMethodViewModel.State): Boolean {
        return t.saveProgress == CheckoutSelectMethodViewModel.SaveProgress.DONE
    }
}

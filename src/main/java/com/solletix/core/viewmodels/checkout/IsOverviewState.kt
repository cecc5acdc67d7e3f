/*
 * State filter that is true only when the container state is Overview and false for any other
 * state.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

internal object IsOverviewState: Func1<CheckoutContainerViewModel.State, Boolean> {
    override fun call(state: CheckoutContainerViewModel.State): Boolean {
        return state is CheckoutContainerViewModel.State.Overview
    }
}

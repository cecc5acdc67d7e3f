/*
 * Passes only FatalError states; null and every other state fail the check.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

private object FatalErrorStateFilter : Func1<CheckoutContainerViewModel.State?, Boolean> {
    override fun call(state: CheckoutContainerViewModel.State?): Boolean = state is CheckoutContainerViewModel.State.FatalError
}

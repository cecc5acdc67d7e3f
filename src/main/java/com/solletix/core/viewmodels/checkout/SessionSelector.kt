/*
 * Takes the session from a non-null checkout container state and returns it typed as nullable.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.NativeCheckoutSessionInterface

private object SessionSelector : (CheckoutContainerViewModel.State) -> NativeCheckoutSessionInterface? {
    override fun invoke(state: CheckoutContainerViewModel.State): NativeCheckoutSessionInterface? = state.session
}

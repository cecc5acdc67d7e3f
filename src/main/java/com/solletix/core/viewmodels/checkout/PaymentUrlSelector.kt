/*
 * Reads hpp from a ShowingPayment state's finalized checkout; anything else, including null, gives
 * null.
 */
package com.solletix.core.viewmodels.checkout

private object PaymentUrlSelector : (CheckoutContainerViewModel.State?) -> String? {
    override fun invoke(state: CheckoutContainerViewModel.State?): String? = (state as? CheckoutContainerViewModel.State.ShowingPayment)?.finalized_checkout?.hpp
}

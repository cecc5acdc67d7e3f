/*
 * Selector function that reads selectedPaymentMethod from a CheckoutState's checkout object and
 * returns null when that field is null.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.SelectedCheckoutMethod

internal object SelectedPaymentMethodSelector: (CheckoutState) -> SelectedCheckoutMethod? {
    override fun invoke(it: CheckoutState): SelectedCheckoutMethod? {
        return it.checkout.selectedPaymentMethod
    }
}

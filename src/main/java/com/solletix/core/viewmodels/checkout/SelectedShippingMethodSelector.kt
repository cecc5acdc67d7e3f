/*
 * Selector function that maps a CheckoutState to checkout.selectedShippingMethod; a null field
 * gives null, with no default put in its place.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.CheckoutState
import com.solletix.core.models.checkout.SelectedCheckoutMethod

internal object SelectedShippingMethodSelector: (CheckoutState) -> SelectedCheckoutMethod? {
    override fun invoke(it: CheckoutState): SelectedCheckoutMethod? {
        return it.checkout.selectedShippingMethod
    }
}

/*
 * Maps toggle emissions to the id of the shipping header component.
 */
package com.solletix.core.viewmodels.checkout

import rx.functions.Func1

object ToggleHeaderComponentId : Func1<Boolean?, String?> {
    /**
     * Ignores the flag, null included, and always returns the same id.
     */
    override fun call(showToggle: Boolean?): String? = "CheckoutAddressesComponent::shippingHeaderComponentId"
}

/*
 * Maps a checkout JSON model to the domain checkout model by delegating to CheckoutParser, as an
 * Rx mapping step.
 */
package com.solletix.core.library.api

import com.solletix.core.jsonmodels.Checkout
import com.solletix.core.library.checkout.CheckoutParser
import rx.functions.Func1

internal object NativeCheckoutRequestFunc : Func1<Checkout, com.solletix.core.models.checkout.Checkout> {
    override fun call(checkout: Checkout): com.solletix.core.models.checkout.Checkout? {
        return CheckoutParser.parse(checkout)
    }
}

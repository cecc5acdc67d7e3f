/*
 * Supplies the checkout session and the string resource id for the method card's header.
 */
package com.solletix.core.viewmodels.checkout

import com.solletix.core.library.checkout.NativeCheckoutSessionInterface

interface CheckoutSelectMethodModel {
    val session: NativeCheckoutSessionInterface
    val cardHeaderResource: Int
}

package com.solletix.core.library.checkout

import com.solletix.core.library.cart.CartCoordinator

import rx.Observable

/**
 * The entry point for initiating a native checkout session
 */
interface NativeCheckoutInitiatorI {
    fun session(): Observable<NativeCheckoutSessionInterface>

    /**
     * Each initiator is bound to the cart coordinator and cart version hash given here.
     */
    interface FactoryI {
        fun create(cartCoordinator: CartCoordinator, cartVersionHash: Int): NativeCheckoutInitiatorI
    }
}

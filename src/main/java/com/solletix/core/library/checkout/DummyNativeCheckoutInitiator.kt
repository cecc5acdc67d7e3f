/*
 * Supplies a fake native checkout session without any network call. The Factory ignores the cart
 * coordinator and hash, and session emits one DummyNativeCheckoutSession for a guest account with
 * a fixed locale, token and cart id. Subscribers get it after a 700 ms delay on the injected
 * main-thread scheduler.
 */
package com.solletix.core.library.checkout

import com.solletix.core.library.accounts.RealmAccount
import com.solletix.core.library.cart.CartCoordinator
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler

class DummyNativeCheckoutInitiator(val mainThread: Scheduler) : NativeCheckoutInitiatorI {

    /**
     * The injected scheduler is the one bound under the name "mainThread", and every initiator
     * created here shares it.
     */
    class Factory @Inject constructor(@Named("mainThread") val mainThreadScheduler: Scheduler) : NativeCheckoutInitiatorI.FactoryI {

        override fun create(cartCoordinator: CartCoordinator, cartVersionHash: Int): NativeCheckoutInitiatorI {
            return DummyNativeCheckoutInitiator(mainThreadScheduler)
        }
    }

    override fun session(): Observable<NativeCheckoutSessionInterface> {
        val locale = "en-NL"
        val userToken = "guest"

        // Each call to session builds a new account and a new guest checkout.
        val account = RealmAccount(locale, userToken)
        account.cartId = "dummyCartId"

        return Observable.just(DummyNativeCheckoutSession(DummyNativeCheckoutSession.createGuestCheckout(), account, null, mainThread))
                .delay(700, TimeUnit.MILLISECONDS, mainThread)
                .cast(NativeCheckoutSessionInterface::class.java!!)
    }
}

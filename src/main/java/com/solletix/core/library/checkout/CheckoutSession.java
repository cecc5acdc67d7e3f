package com.solletix.core.library.checkout;

/**
 * Marks what a {@link CheckoutInitiator} hands out: one running checkout.
 */
public interface CheckoutSession {
}

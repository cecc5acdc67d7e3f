/*
 * The contract for anything that emits checkout sessions of type S.
 */
package com.solletix.core.library.checkout;

import rx.Observable;

public interface CheckoutInitiator<S extends CheckoutSession> {
  Observable<S> sessions();
}

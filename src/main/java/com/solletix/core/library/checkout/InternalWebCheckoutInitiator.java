/*
 * Produces the session for the shop's own web checkout and pairs it with an
 * InternalWebCheckoutStrategy. sessions() waits for the cart coordinator to finish and resolves
 * item issues. It then reloads the server state and fetches the checkout configuration together
 * with the effective account. From these it builds one WebCheckoutSession on the main thread.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.Tuple;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import rx.Observable;
import rx.Scheduler;

/**
 * Starts the shop's own web checkout once the cart has settled on the server: a session carries
 * the checkout configuration and the account that checks out.
 */
public class InternalWebCheckoutInitiator extends WebCheckoutInitiator<WebCheckoutSession> {

  private final InternalWebCheckoutStrategy strategy;

  public InternalWebCheckoutInitiator(Database database, int cartVersionHash,
      CartCoordinator cartCoordinator, AccountManager accountManager, ApiService apiService,
      Scheduler mainThreadScheduler, InternalWebCheckoutStrategy strategy) {
    super(database, cartVersionHash, cartCoordinator, accountManager, apiService, mainThreadScheduler);
    this.strategy = strategy;
  }

  @Override
  public Observable<WebCheckoutSession> sessions() {
    // The cart chain is RxJava 3 and is converted to RxJava 1 here. DROP discards values that
    // downstream has not requested. first() keeps only the first loaded state, and it errors with
    // NoSuchElementException if the cart stream completes empty.
    return RxJavaInterop.toV1Observable(
        cartCoordinator.waitUntilFinished().flatMap(finished -> {
          // resolveItemIssues runs as a side step before the reload; only the reload's result
          // flows on.
          cartCoordinator.resolveItemIssues();
          return cartCoordinator.loadServerState(true);
        }), BackpressureStrategy.DROP)
        .first()
        .flatMap(loaded -> Observable.combineLatest(
            apiService.session.getCheckoutConfiguration(),
            accountManager.effectiveAccount(),
            Tuple::create).first())
        .observeOn(mainThreadScheduler)
        .map(t -> new WebCheckoutSession(t.first, t.second.getId()));
  }

  @Override
  public WebCheckoutStrategy<WebCheckoutSession> getStrategy() {
    return strategy;
  }
}

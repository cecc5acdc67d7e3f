/*
 * Starts a checkout that runs in an external web page. sessions() waits until the cart coordinator
 * is idle, resolves item issues, forces a server reload of the cart, and then requests a handoff
 * from the API session. Each handoff is paired with the newest checkout configuration and
 * effective account to form an ExternalWebCheckoutSession. Page handling is left to the injected
 * ExternalWebCheckoutStrategy, which getStrategy() exposes to the WebCheckoutInitiator base class.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.checkout.configuration.CheckoutConfiguration;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.Tuple;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import rx.Observable;
import rx.Scheduler;

public class ExternalWebCheckoutInitiator extends WebCheckoutInitiator<ExternalWebCheckoutSession> {

  private final ExternalWebCheckoutStrategy strategy;
  private final Analytics analytics;

  public ExternalWebCheckoutInitiator(
      Database database,
      ApiService apiService,
      ExternalWebCheckoutStrategy strategy,
      Scheduler mainThreadScheduler,
      int cartVersionHash,
      CartCoordinator cartCoordinator,
      AccountManager accountManager,
      Analytics analytics) {
    super(
        database,
        cartVersionHash,
        cartCoordinator,
        accountManager,
        apiService,
        mainThreadScheduler);
    this.strategy = strategy;
    this.analytics = analytics;
  }

  @Override
  public Observable<ExternalWebCheckoutSession> sessions() {
    // The configuration request is only described here. It is subscribed inside combineLatest
    // below, together with the account stream.
    Observable<CheckoutConfiguration> checkoutConfiguration = this.apiService.session
        .getCheckoutConfiguration();

    // Converts the RxJava 3 cart pipeline to an RxJava 1 Observable. With DROP, items the
    // downstream has not requested are discarded rather than buffered.
    return RxJavaInterop.toV1Observable(
        this.cartCoordinator.waitUntilFinished().flatMap(finished -> {
          // Item issues are resolved before the forced reload (true), so the handoff is requested
          // against the server's view of the corrected cart.
          this.cartCoordinator.resolveItemIssues();
          return this.cartCoordinator.loadServerState(true);
        }), BackpressureStrategy.DROP)
        .flatMap(
            cartServerOperation -> this.apiService.session
                .getExternalCheckoutHandoff(this.analytics))
        .observeOn(this.mainThreadScheduler)
        .withLatestFrom(
            Observable.combineLatest(
                checkoutConfiguration,
                this.accountManager.effectiveAccount(),
                Tuple::create),
            (handoff, a) -> new ExternalWebCheckoutSession(a.first, a.second.getId(), handoff));
  }

  @Override
  public WebCheckoutStrategy<ExternalWebCheckoutSession> getStrategy() {
    return this.strategy;
  }
}

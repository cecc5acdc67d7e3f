/*
 * Base for the initiators that start web checkouts. It holds, as protected fields, what subclasses
 * need to read the cart, the account and the API and to deliver results on the main thread. Each
 * subclass must name the WebCheckoutStrategy that shows its sessions. The nested Factory picks the
 * subclass from the store's configured checkout method, building a new initiator for the given
 * cart coordinator and version hash on each create() call.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.viewmodels.cart.CartViewModel;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import rx.Scheduler;

/**
 * Starts web checkouts for one cart and names the strategy that shows them.
 */
public abstract class WebCheckoutInitiator<S extends WebCheckoutSession> implements CheckoutInitiator<S> {

  protected final Database database;
  protected final int cartVersionHash;
  protected final CartCoordinator cartCoordinator;
  protected final AccountManager accountManager;
  protected final ApiService apiService;
  protected final Scheduler mainThreadScheduler;

  public WebCheckoutInitiator(Database database, int cartVersionHash, CartCoordinator cartCoordinator,
      AccountManager accountManager, ApiService apiService, Scheduler mainThreadScheduler) {
    this.database = database;
    this.cartVersionHash = cartVersionHash;
    this.cartCoordinator = cartCoordinator;
    this.accountManager = accountManager;
    this.apiService = apiService;
    this.mainThreadScheduler = mainThreadScheduler;
  }

  /**
   * The internal initiator returns the strategy it was given at construction.
   */
  public abstract WebCheckoutStrategy<S> getStrategy();

  /**
   * Picks the initiator for the configured checkout method: the external handoff for EXTERNAL,
   * the shop's own web checkout otherwise.
   */
  public static class Factory {
    private final Database database;
    private final ApiService apiService;
    private final StoreConfiguration storeConfiguration;
    /**
     * Strategy providers rather than instances, so a strategy is built only for the branch that is
     * taken, at the moment create() runs.
     */
    private final Provider<InternalWebCheckoutStrategy> internalStrategyProvider;
    private final Provider<ExternalWebCheckoutStrategy> externalStrategyProvider;
    private final Scheduler mainThreadScheduler;
    private final AccountManager accountManager;
    private final Analytics analytics;

    @Inject
    public Factory(Database database, ApiService apiService, StoreConfiguration storeConfiguration,
        Provider<InternalWebCheckoutStrategy> internalStrategyProvider,
        Provider<ExternalWebCheckoutStrategy> externalStrategyProvider,
        @Named("mainThread") Scheduler mainThreadScheduler, AccountManager accountManager,
        Analytics analytics) {
      this.database = database;
      this.apiService = apiService;
      this.storeConfiguration = storeConfiguration;
      this.internalStrategyProvider = internalStrategyProvider;
      this.externalStrategyProvider = externalStrategyProvider;
      this.mainThreadScheduler = mainThreadScheduler;
      this.accountManager = accountManager;
      this.analytics = analytics;
    }

    public WebCheckoutInitiator<? extends WebCheckoutSession> create(CartCoordinator cartCoordinator, int cartVersionHash) {
      // Only EXTERNAL selects the handoff initiator. Any other value, including null, falls
      // through to the internal web checkout.
      if (storeConfiguration.getCheckoutMethod() == CartViewModel.Checkout.EXTERNAL) {
        // The two constructors take their arguments in different orders; here database and
        // apiService come first.
        return new ExternalWebCheckoutInitiator(database, apiService, externalStrategyProvider.get(),
            mainThreadScheduler, cartVersionHash, cartCoordinator, accountManager, analytics);
      }
      // InternalWebCheckoutStrategy accepts only one run(). Each initiator therefore needs its own
      // strategy from this provider.
      return new InternalWebCheckoutInitiator(database, cartVersionHash, cartCoordinator,
          accountManager, apiService, mainThreadScheduler, internalStrategyProvider.get());
    }
  }
}

/*
 * Builds a native checkout session for the current cart. session() gathers the session's inputs
 * through getSessionDependencies(). That method combines a newly created server checkout with the
 * effective account, its account info, checkout configuration, countries and order items.
 * createCheckout() reads the cart through getCartLocalState() and fails with "Cart changed" if the
 * cart's version hash no longer matches the one this initiator was built with. Instances come from
 * the nested Factory, which supplies shared services and leaves the cart coordinator and expected
 * version hash to each create() call.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.checkout.configuration.CheckoutConfiguration;
import com.solletix.core.library.reactive.helpers.RequestOnSubscribe;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.stores.Countries;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.accounts.Account;
import com.solletix.core.models.accounts.AccountInfo;
import com.solletix.core.models.cart.CartLocalState;
import com.solletix.core.models.checkout.Checkout;
import com.solletix.core.models.checkout.OrderList;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class NativeCheckoutInitiator implements NativeCheckoutInitiatorI {

  private final Database database;
  private final ApiService apiService;
  private final StoreConfiguration storeConfiguration;
  private final Scheduler mainThreadScheduler;
  /**
   * The cart version hash expected at creation. createCheckout() compares it with
   * CartLocalState.versionHash of the loaded cart before it creates anything.
   */
  private final int versionHash;
  private final CartCoordinator cartCoordinator;
  private final AccountManager accountManager;
  private final CountriesApiController countriesApiController;
  private final Analytics analytics;
  private final CrashReporter crashReporter;
  private final ProductCartItemViewModel.Factory productCartItemViewModelFactory;

  public NativeCheckoutInitiator(
      Database database,
      ApiService apiService,
      StoreConfiguration storeConfiguration,
      Scheduler mainThreadScheduler,
      int versionHash,
      CartCoordinator cartCoordinator,
      AccountManager accountManager,
      CountriesApiController countriesApiController,
      Analytics analytics,
      CrashReporter crashReporter,
      ProductCartItemViewModel.Factory productCartItemViewModelFactory) {
    this.database = database;
    this.apiService = apiService;
    this.storeConfiguration = storeConfiguration;
    this.mainThreadScheduler = mainThreadScheduler;
    this.versionHash = versionHash;
    this.cartCoordinator = cartCoordinator;
    this.accountManager = accountManager;
    this.countriesApiController = countriesApiController;
    this.analytics = analytics;
    this.crashReporter = crashReporter;
    this.productCartItemViewModelFactory = productCartItemViewModelFactory;
  }

  @Override
  public Observable<NativeCheckoutSessionInterface> session() {
    // Dependencies arrive once, because first() is applied. The session object is built on the
    // main-thread scheduler and emitted there.
    return this.getSessionDependencies()
        .observeOn(this.mainThreadScheduler)
        .map(v -> (NativeCheckoutSessionInterface) new NativeCheckoutSession(
            this.apiService,
            v.checkoutConfiguration,
            v.initialCheckout,
            v.account,
            v.accountInfo,
            v.countries,
            v.analytics,
            this.mainThreadScheduler,
            this.cartCoordinator,
            this.productCartItemViewModelFactory,
            v.orderList
        ))
        .observeOn(this.mainThreadScheduler);
  }

  /**
   * Loads the cart, checks its version, snapshots it out of the database and sends the snapshot to
   * the server. Any failure other than a 404 or 409 response becomes an IllegalStateException.
   */
  private Observable<Checkout> createCheckout() {
    return this
        .getCartLocalState()
        .flatMap(cartLocalState -> {
          // For example, if the initiator was created with 17 and the loaded cart hashes to 21,
          // the next check throws "Cart changed" and no checkout is created.
          int expectedCartVersion = CartLocalState.versionHash(cartLocalState);

          if (expectedCartVersion != this.versionHash) {
            throw new IllegalStateException("Cart changed");
          }

          // When resolveItemIssues() reports more than zero changes, the expected hash is
          // recomputed from the same cartLocalState. Otherwise it stays equal to versionHash.
          expectedCartVersion =
              this.cartCoordinator.resolveItemIssues() > 0 ? CartLocalState.versionHash(cartLocalState) : expectedCartVersion;

          // The server receives this copy, so its hash must match the expected value. A mismatch
          // means the cart differs from what was checked.
          CartLocalState cartSnapshot = this.database.copyFromDatabase(cartLocalState);

          if (expectedCartVersion != CartLocalState.versionHash(cartSnapshot)) {
            throw new IllegalStateException("Cart changed");
          }

          return this.apiService.session
              .createCheckout(cartSnapshot)
              .observeOn(this.mainThreadScheduler)
              .onErrorResumeNext(
                  e -> {
                    // 409 and 404 trigger an unforced server reload of the cart and a full retry
                    // of createCheckout(). The retry compares the reloaded cart with versionHash
                    // again, so a cart that changed on the server ends in "Cart changed".
                    int responseCode = RequestOnSubscribe.HttpErrorThrowable.responseCode(e);
                    if (responseCode == 409 || responseCode == 404) {
                      return RxJavaInterop
                          .toV1Observable(
                              this.cartCoordinator.loadServerState(false), BackpressureStrategy.DROP)
                          .observeOn(this.mainThreadScheduler)
                          .flatMap(v -> this.createCheckout());
                    }
                    // Any other status, or an error without one, is wrapped so callers see a
                    // single failure type with the cause attached.
                    throw new IllegalStateException("Getting checkout data failed", e);
                  });
        });
  }

  /**
   * Waits for the coordinator to go idle, then takes exactly one effective account. That account
   * decides whether the local cart state can be used as is.
   */
  private Observable<CartLocalState> getCartLocalState() {
    return RxJavaInterop
        .toV1Observable(this.cartCoordinator.waitUntilFinished(), BackpressureStrategy.DROP)
        .switchMap(v -> this.accountManager.effectiveAccount())
        .take(1)
        .flatMap(a -> {
          // A matching cart id means the local state belongs to this account. Otherwise the server
          // state is loaded first, and the local state read after that load is emitted.
          if (Objects.equals(
              a.getCartId(),
              this.cartCoordinator.getLocalState().getCartIdentifier())) {
            return Observable.just(this.cartCoordinator.getLocalState());
          } else {
            return RxJavaInterop
                .toV1Observable(
                    this.cartCoordinator.loadServerState(false), BackpressureStrategy.DROP)
                .map(v -> this.cartCoordinator.getLocalState());
          }
        });
  }

  /**
   * combineLatest waits until all six sources have emitted, and first() takes that combination and
   * then unsubscribes. An error from any source, including createCheckout(), fails the whole
   * session request.
   */
  private Observable<SessionDependencies> getSessionDependencies() {
    return Observable
        .combineLatest(
            this.createCheckout(),
            this.accountManager.effectiveAccount(),
            this.accountManager.effectiveAccount()
                .switchMap(a -> this.accountManager.getStore().getAccountInfo(a.getId())),
            this.apiService.session.getCheckoutConfiguration(),
            this.countriesApiController.getCountries(false),
            OrderList.Companion.createItems(
                this.cartCoordinator,
                this.productCartItemViewModelFactory
            ),
            (c, a, ai, cc, cs, items) -> new SessionDependencies(
                c,
                a,
                ai,
                cc,
                cs,
                this.analytics,
                this.apiService,
                new OrderList(items, c)
            ))
        .first();
  }

  /**
   * A value holder for one combined emission of the session inputs, read by session() when it
   * builds NativeCheckoutSession.
   */
  static class SessionDependencies {

    final Checkout initialCheckout;
    final Account account;
    private final AccountInfo accountInfo;
    final CheckoutConfiguration checkoutConfiguration;
    final Countries countries;
    final Analytics analytics;
    final ApiService apiService;
    final OrderList orderList;

    SessionDependencies(
        Checkout initialCheckout,
        Account account,
        AccountInfo accountInfo,
        CheckoutConfiguration checkoutConfiguration,
        Countries countries,
        Analytics analytics,
        ApiService apiService,
        OrderList orderList) {
      this.initialCheckout = initialCheckout;
      this.account = account;
      this.accountInfo = accountInfo;
      this.checkoutConfiguration = checkoutConfiguration;
      this.countries = countries;
      this.analytics = analytics;
      this.apiService = apiService;
      this.orderList = orderList;
    }
  }

  /**
   * Holds the injected shared services. Each create() call binds them to a specific cart
   * coordinator and expected cart version hash.
   */
  public static class Factory implements NativeCheckoutInitiatorI.FactoryI {

    private final Database database;
    private final ApiService apiService;
    private final StoreConfiguration storeConfiguration;
    private final Scheduler mainThreadScheduler;
    private final AccountManager accountManager;
    private final CountriesApiController countriesApiController;
    private final Analytics analytics;
    private final CrashReporter crashReporter;
    private final ProductCartItemViewModel.Factory productCartItemViewModelFactory;

    @Inject
    public Factory(
        Database database,
        ApiService apiService,
        StoreConfiguration storeConfiguration,
        @Named("mainThread") Scheduler mainThreadScheduler,
        AccountManager accountManager,
        CountriesApiController countriesApiController,
        Analytics analytics,
        CrashReporter crashReporter,
        ProductCartItemViewModel.Factory productCartItemViewModelFactory) {
      this.database = database;
      this.apiService = apiService;
      this.storeConfiguration = storeConfiguration;
      this.mainThreadScheduler = mainThreadScheduler;
      this.accountManager = accountManager;
      this.countriesApiController = countriesApiController;
      this.analytics = analytics;
      this.crashReporter = crashReporter;
      this.productCartItemViewModelFactory = productCartItemViewModelFactory;
    }

    @Override
    public NativeCheckoutInitiatorI create(CartCoordinator coordinator, int versionHash) {

      return new NativeCheckoutInitiator(
          this.database,
          this.apiService,
          this.storeConfiguration,
          this.mainThreadScheduler,
          versionHash,
          coordinator,
          this.accountManager,
          this.countriesApiController,
          this.analytics,
          this.crashReporter,
          this.productCartItemViewModelFactory
      );
    }
  }
}

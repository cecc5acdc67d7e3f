/*
 * Dagger factory for CacheController. It holds five providers: DataCore, the catalog menu
 * controller, the cart coordinator, the OkHttp client and the crash reporter. get() resolves each
 * of them, in that order, and passes them to the CacheController constructor. create() wraps the
 * same providers in a new factory.
 */
package com.solletix.core.library.datacore;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CacheController_Factory implements Factory<CacheController> {
  private final Provider<DataCore> dataCoreProvider;

  private final Provider<CatalogMenuController> menuControllerProvider;

  private final Provider<CartCoordinator> cartCoordinatorProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public CacheController_Factory(
      Provider<DataCore> dataCoreProvider,
      Provider<CatalogMenuController> menuControllerProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.dataCoreProvider = dataCoreProvider;
    this.menuControllerProvider = menuControllerProvider;
    this.cartCoordinatorProvider = cartCoordinatorProvider;
    this.httpClientProvider = httpClientProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * Returns a new CacheController on every call. Any sharing of the dependencies comes from the
   * providers, not from this factory.
   */
  @Override
  public CacheController get() {
    return new CacheController(
        dataCoreProvider.get(),
        menuControllerProvider.get(),
        cartCoordinatorProvider.get(),
        httpClientProvider.get(),
        crashReporterProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same five providers in the
   * same order.
   */
  public static Factory<CacheController> create(
      Provider<DataCore> dataCoreProvider,
      Provider<CatalogMenuController> menuControllerProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new CacheController_Factory(dataCoreProvider, menuControllerProvider, cartCoordinatorProvider, httpClientProvider, crashReporterProvider);
  }
}

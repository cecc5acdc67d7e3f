/*
 * Lets dependency injection build NativeCheckoutInitiator.Factory, the nested factory class rather
 * than the initiator, from nine providers. There is one provider per constructor argument, in the
 * same order. The providers are stored at construction and resolved only inside get(). So each
 * get() builds a new Factory from whatever the providers return at that moment. Providers that
 * scope their values share those values across every Factory built.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.cart.ProductCartItemViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds a new NativeCheckoutInitiator.Factory; every provider is resolved at that moment.
 */
public final class NativeCheckoutInitiator_Factory_Factory implements Factory<NativeCheckoutInitiator.Factory> {
  /**
   * Providers are held instead of values, so no dependency is looked up before get().
   */
  private final Provider<Database> databaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  /**
   * Typed as a plain Scheduler; which scheduler the product receives depends on the provider
   * passed to create().
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CountriesApiController> countriesApiControllerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Resolved together with the others on every get(), so an unscoped provider yields a new view
   * model factory each time.
   */
  private final Provider<ProductCartItemViewModel.Factory> productCartItemViewModelFactoryProvider;

  public NativeCheckoutInitiator_Factory_Factory(
      Provider<Database> databaseProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CountriesApiController> countriesApiControllerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ProductCartItemViewModel.Factory> productCartItemViewModelFactoryProvider) {
    // Plain assignments with no null checks; a null provider would surface only when get() calls
    // it.
    this.databaseProvider = databaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.countriesApiControllerProvider = countriesApiControllerProvider;
    this.analyticsProvider = analyticsProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.productCartItemViewModelFactoryProvider = productCartItemViewModelFactoryProvider;
  }

  /**
   * Each call returns a distinct Factory unless the caller caches the result.
   */
  @Override
  public NativeCheckoutInitiator.Factory get() {
    // Arguments follow the constructor's order. Every parameter has its own type, so a swap would
    // not compile.
    return new NativeCheckoutInitiator.Factory(
        databaseProvider.get(),
        apiServiceProvider.get(),
        storeConfigurationProvider.get(),
        mainThreadSchedulerProvider.get(),
        accountManagerProvider.get(),
        countriesApiControllerProvider.get(),
        analyticsProvider.get(),
        crashReporterProvider.get(),
        productCartItemViewModelFactoryProvider.get());
  }

  /**
   * A static entry point that returns a new factory per call, with the providers passed straight
   * through.
   */
  public static Factory<NativeCheckoutInitiator.Factory> create(
      Provider<Database> databaseProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CountriesApiController> countriesApiControllerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ProductCartItemViewModel.Factory> productCartItemViewModelFactoryProvider) {
    return new NativeCheckoutInitiator_Factory_Factory(
        databaseProvider,
        apiServiceProvider,
        storeConfigurationProvider,
        mainThreadSchedulerProvider,
        accountManagerProvider,
        countriesApiControllerProvider,
        analyticsProvider,
        crashReporterProvider,
        productCartItemViewModelFactoryProvider);
  }
}

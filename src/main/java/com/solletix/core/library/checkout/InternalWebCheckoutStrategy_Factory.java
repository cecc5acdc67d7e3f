/*
 * Lets dependency injection build InternalWebCheckoutStrategy from ten providers, one per
 * constructor parameter and in the same order. The providers are stored when the factory is made,
 * and each is asked for its value only inside get(). So every get() builds a new strategy from
 * whatever the providers return at that moment. A provider that scopes its value hands the same
 * instance to every strategy built here.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ApiUrlBuilder;
import com.solletix.core.library.api.Endpoints;
import com.solletix.core.library.encryption.SecurePreferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds a new InternalWebCheckoutStrategy; the first five arguments are those of ExternalWebCheckoutStrategy.
 */
public final class InternalWebCheckoutStrategy_Factory implements Factory<InternalWebCheckoutStrategy> {
  /**
   * Providers are kept instead of values, so nothing is resolved until get().
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Endpoints> endpointsProvider;

  private final Provider<ApiUrlBuilder> urlBuilderProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SecurePreferences> securePreferencesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Typed as a plain Scheduler; which scheduler arrives depends on the provider passed to
   * create().
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public InternalWebCheckoutStrategy_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<Endpoints> endpointsProvider,
      Provider<ApiUrlBuilder> urlBuilderProvider,
      Provider<Resources> resourcesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    // Plain assignments with no null checks; a null provider would fail only when get() calls it.
    this.apiServiceProvider = apiServiceProvider;
    this.endpointsProvider = endpointsProvider;
    this.urlBuilderProvider = urlBuilderProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
    this.securePreferencesProvider = securePreferencesProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  /**
   * A new strategy per call matters, because InternalWebCheckoutStrategy throws on a second run().
   * Each checkout therefore needs an instance of its own unless the caller keeps one.
   */
  @Override
  public InternalWebCheckoutStrategy get() {
    // Each provider is called once per get(), in constructor parameter order.
    return new InternalWebCheckoutStrategy(
        apiServiceProvider.get(),
        endpointsProvider.get(),
        urlBuilderProvider.get(),
        resourcesProvider.get(),
        analyticsProvider.get(),
        securePreferencesProvider.get(),
        crashReporterProvider.get(),
        storefrontApiControllerProvider.get(),
        accountManagerProvider.get(),
        mainThreadSchedulerProvider.get());
  }

  /**
   * Returns a new factory on each call, holding the given providers unchanged.
   */
  public static Factory<InternalWebCheckoutStrategy> create(
      Provider<ApiService> apiServiceProvider,
      Provider<Endpoints> endpointsProvider,
      Provider<ApiUrlBuilder> urlBuilderProvider,
      Provider<Resources> resourcesProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    return new InternalWebCheckoutStrategy_Factory(
        apiServiceProvider,
        endpointsProvider,
        urlBuilderProvider,
        resourcesProvider,
        analyticsProvider,
        securePreferencesProvider,
        crashReporterProvider,
        storefrontApiControllerProvider,
        accountManagerProvider,
        mainThreadSchedulerProvider);
  }
}

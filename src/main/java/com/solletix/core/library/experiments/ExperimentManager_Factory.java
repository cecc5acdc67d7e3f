/*
 * Dagger factory that holds eight providers and builds a new ExperimentManager from them on each
 * get call. Providers are only stored at construction. Every dependency is resolved lazily, in
 * constructor order, each time get runs.
 */
package com.solletix.core.library.experiments;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.SystemUtilProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentManager_Factory implements Factory<ExperimentManager> {
  private final Provider<StoreConfiguration> configurationProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<SystemUtilProvider> systemUtilProvider;

  /**
   * The version name is injected as a plain String provider and is the only String dependency, so
   * the argument cannot be confused with a same-typed neighbour.
   */
  private final Provider<String> versionNameProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  public ExperimentManager_Factory(
      Provider<StoreConfiguration> configurationProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<SystemUtilProvider> systemUtilProvider,
      Provider<String> versionNameProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    this.configurationProvider = configurationProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.versionNameProvider = versionNameProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.preferencesProvider = preferencesProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
  }

  @Override
  public ExperimentManager get() {
    // The argument order must match the ExperimentManager constructor exactly. Each call asks
    // every provider again, so which dependencies are shared between managers depends on how each
    // provider is scoped.
    return new ExperimentManager(
        configurationProvider.get(),
        apiServiceProvider.get(),
        storefrontApiControllerProvider.get(),
        systemUtilProvider.get(),
        versionNameProvider.get(),
        analyticsTrackerProvider.get(),
        preferencesProvider.get(),
        developerPreferencesProvider.get());
  }

  /**
   * Static entry point that wraps the same eight providers and returns the factory typed as
   * Factory.
   */
  public static Factory<ExperimentManager> create(
      Provider<StoreConfiguration> configurationProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<SystemUtilProvider> systemUtilProvider,
      Provider<String> versionNameProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider) {
    return new ExperimentManager_Factory(
        configurationProvider,
        apiServiceProvider,
        storefrontApiControllerProvider,
        systemUtilProvider,
        versionNameProvider,
        analyticsTrackerProvider,
        preferencesProvider,
        developerPreferencesProvider);
  }
}

/*
 * Lets Dagger construct GlobalScope from six providers covering the HTTP client, API resources,
 * store configuration, developer preferences, crash reporting and performance monitoring. The
 * factory only holds the providers; get() takes a value from each in constructor order and builds
 * a new GlobalScope.
 */
package com.solletix.core.library.api;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GlobalScope_Factory implements Factory<GlobalScope> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ApiResources> apiResourcesProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public GlobalScope_Factory(
      Provider<OkHttpClient> clientProvider,
      Provider<ApiResources> apiResourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.clientProvider = clientProvider;
    this.apiResourcesProvider = apiResourcesProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  @Override
  public GlobalScope get() {
    // Each call creates a new GlobalScope, which registers a preferences listener under the same
    // fixed id and reads the middleware endpoint from the configuration as it stands at that
    // moment.
    return new GlobalScope(
        clientProvider.get(),
        apiResourcesProvider.get(),
        storeConfigurationProvider.get(),
        developerPreferencesProvider.get(),
        crashReporterProvider.get(),
        firebasePerformanceProvider.get());
  }

  /**
   * Static entry point that takes the providers in constructor order and calls none of them, so
   * every dependency is looked up only when get() runs.
   */
  public static Factory<GlobalScope> create(
      Provider<OkHttpClient> clientProvider,
      Provider<ApiResources> apiResourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new GlobalScope_Factory(
        clientProvider,
        apiResourcesProvider,
        storeConfigurationProvider,
        developerPreferencesProvider,
        crashReporterProvider,
        firebasePerformanceProvider);
  }
}

/*
 * Supplies AnalyticsService.Dependencies through Dagger's Factory interface. The constructor
 * stores one Provider for each argument of the Dependencies constructor, and get() reads all of
 * them to assemble the object. create() is a static shortcut to the constructor, so the factory
 * can be wired up without calling new.
 */
package com.solletix.core.library.analytics.middleware;

import android.content.Context;

import com.solletix.core.library.analytics.SessionManager;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class AnalyticsService_Dependencies_Factory implements Factory<AnalyticsService.Dependencies> {
  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Three fields share the type Provider<String>, so only their position in the constructor and in
   * create tells app version, package name and version code apart; swapping two of them still
   * compiles.
   */
  private final Provider<String> appVersionProvider;

  private final Provider<String> packageNameProvider;

  private final Provider<String> versionCodeProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public AnalyticsService_Dependencies_Factory(Provider<Context> contextProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ApiService> apiServiceProvider, Provider<Preferences> preferencesProvider,
      Provider<String> appVersionProvider, Provider<String> packageNameProvider,
      Provider<String> versionCodeProvider, Provider<SessionManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.appVersionProvider = appVersionProvider;
    this.packageNameProvider = packageNameProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public AnalyticsService.Dependencies get() {
    // Each call pulls a fresh value from all nine providers in declaration order and builds a new
    // Dependencies, with nothing cached here, so any sharing of one instance comes from how the
    // providers themselves are scoped.
    return new AnalyticsService.Dependencies(
        contextProvider.get(), 
        mainThreadSchedulerProvider.get(), 
        storeConfigurationProvider.get(), 
        apiServiceProvider.get(), 
        preferencesProvider.get(), 
        appVersionProvider.get(), 
        packageNameProvider.get(), 
        versionCodeProvider.get(), 
        sessionManagerProvider.get());
  }

  /**
   * Forwards its nine providers to the constructor in exactly the same order, which must stay
   * aligned with the field order used in get().
   */
  public static Factory<AnalyticsService.Dependencies> create(Provider<Context> contextProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ApiService> apiServiceProvider, Provider<Preferences> preferencesProvider,
      Provider<String> appVersionProvider, Provider<String> packageNameProvider,
      Provider<String> versionCodeProvider, Provider<SessionManager> sessionManagerProvider) {
    return new AnalyticsService_Dependencies_Factory(contextProvider, mainThreadSchedulerProvider, storeConfigurationProvider, apiServiceProvider, preferencesProvider, appVersionProvider, packageNameProvider, versionCodeProvider, sessionManagerProvider);
  }
}

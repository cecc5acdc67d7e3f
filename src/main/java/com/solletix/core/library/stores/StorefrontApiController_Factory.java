/*
 * Dependency-injection factory that builds a StorefrontApiController from six providers, one for
 * each constructor parameter, in the order the constructor takes them.
 */
package com.solletix.core.library.stores;

import com.solletix.core.library.api.GlobalScope;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class StorefrontApiController_Factory implements Factory<StorefrontApiController> {
  private final Provider<GlobalScope> globalScopeProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<DeveloperPreferences> preferencesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Preferences> androidPreferencesProvider;

  /**
   * Only stores the providers; none of them is asked for a value until get is called.
   */
  public StorefrontApiController_Factory(
      Provider<GlobalScope> globalScopeProvider,
      Provider<Resources> resourcesProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<DeveloperPreferences> preferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Preferences> androidPreferencesProvider) {  
    this.globalScopeProvider = globalScopeProvider;
    this.resourcesProvider = resourcesProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.preferencesProvider = preferencesProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.androidPreferencesProvider = androidPreferencesProvider;
  }

  @Override
  public StorefrontApiController get() {  
    // Each call asks every provider for an instance and builds a new controller, so this factory
    // keeps nothing between calls. Note that resources comes second here although the fields list
    // it after globalScope, matching the controller's own parameter order.
    return new StorefrontApiController(
        globalScopeProvider.get(),
        resourcesProvider.get(),
        mainThreadSchedulerProvider.get(),
        preferencesProvider.get(),
        crashReporterProvider.get(),
        androidPreferencesProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with these providers.
   */
  public static Factory<StorefrontApiController> create(
      Provider<GlobalScope> globalScopeProvider,
      Provider<Resources> resourcesProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<DeveloperPreferences> preferencesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Preferences> androidPreferencesProvider) {  
    return new StorefrontApiController_Factory(
        globalScopeProvider,
        resourcesProvider,
        mainThreadSchedulerProvider,
        preferencesProvider,
        crashReporterProvider,
        androidPreferencesProvider);
  }
}

/*
 * Builds MainActivityState.Machine for dagger by holding one Provider per constructor dependency
 * and resolving all of them on every get(). The providers are handed to the Machine constructor in
 * its exact parameter order. Every provider here has a distinct type, so a mismatched argument
 * fails to compile rather than silently wiring the wrong dependency. Whether two Machines share a
 * dependency is decided by the bindings behind the providers, not by this factory.
 */
package com.solletix.core.library.launch;

import android.content.Context;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.appstatus.AppStatusController;
import com.solletix.core.library.datacore.CacheController;
import com.solletix.core.library.deeplinks.DeeplinkApiController;
import com.solletix.core.library.deeplinks.DeferredLinkClient;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.preferences.DeveloperPreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import java.util.concurrent.Callable;

import javax.inject.Provider;

import rx.Scheduler;

public final class MainActivityState_Machine_Factory implements Factory<MainActivityState.Machine> {
  /**
   * One Provider per Machine constructor parameter; nothing is resolved until get() is called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreConfiguration> configurationProvider;

  private final Provider<AppStatusController> appStatusControllerProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<DeeplinkApiController> deeplinkApiControllerProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<CacheController> cacheControllerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  private final Provider<ExperimentManager> experimentManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Supplies the clock that Machine passes to PausedState, which calls it to time how long the
   * activity stayed paused.
   */
  private final Provider<Callable<Long>> systemTimeProvider;

  private final Provider<DeferredLinkClient> deferredLinkClientProvider;

  /**
   * Only stores the providers; no dependency is created at this point.
   */
  public MainActivityState_Machine_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> configurationProvider,
      Provider<AppStatusController> appStatusControllerProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<DeeplinkApiController> deeplinkApiControllerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<CacheController> cacheControllerProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<ExperimentManager> experimentManagerProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Callable<Long>> systemTimeProvider,
      Provider<DeferredLinkClient> deferredLinkClientProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.configurationProvider = configurationProvider;
    this.appStatusControllerProvider = appStatusControllerProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.deeplinkApiControllerProvider = deeplinkApiControllerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.cacheControllerProvider = cacheControllerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.experimentManagerProvider = experimentManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.deferredLinkClientProvider = deferredLinkClientProvider;
  }

  /**
   * Calls each provider once per get(), so every call returns a new Machine with its own event
   * subject and no started state stream; the arguments follow the Machine constructor's order.
   */
  @Override
  public MainActivityState.Machine get() {    MainActivityState.Machine instance =
        new MainActivityState.Machine(
            contextProvider.get(),
            preferencesProvider.get(),
            resourcesProvider.get(),
            configurationProvider.get(),
            appStatusControllerProvider.get(),
            storefrontApiControllerProvider.get(),
            deeplinkApiControllerProvider.get(),
            mainThreadSchedulerProvider.get(),
            cacheControllerProvider.get(),
            crashReporterProvider.get(),
            analyticsTrackerProvider.get(),
            developerPreferencesProvider.get(),
            experimentManagerProvider.get(),
            accountManagerProvider.get(),
            systemTimeProvider.get(),
            deferredLinkClientProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as dagger's
   * Factory interface.
   */
  public static Factory<MainActivityState.Machine> create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> configurationProvider,
      Provider<AppStatusController> appStatusControllerProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<DeeplinkApiController> deeplinkApiControllerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<CacheController> cacheControllerProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<ExperimentManager> experimentManagerProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Callable<Long>> systemTimeProvider,
      Provider<DeferredLinkClient> deferredLinkClientProvider) {
    return new MainActivityState_Machine_Factory(contextProvider, preferencesProvider, resourcesProvider, configurationProvider, appStatusControllerProvider, storefrontApiControllerProvider, deeplinkApiControllerProvider, mainThreadSchedulerProvider, cacheControllerProvider, crashReporterProvider, analyticsTrackerProvider, developerPreferencesProvider, experimentManagerProvider, accountManagerProvider, systemTimeProvider, deferredLinkClientProvider);
  }
}

/*
 * Builds NotificationsApiController.Factory instances for Dagger from nine injected providers. The
 * constructor, or the static create shorthand, stores the providers. Each get() call pulls one
 * value from every provider and passes them, in a fixed order, to the Factory constructor. Nothing
 * is cached here, so every get() returns a new Factory object.
 */
package com.solletix.core.library.push;

import android.content.Context;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

@SuppressWarnings("rawtypes")
public final class NotificationsApiController_Factory_Factory
    implements Factory<NotificationsApiController.Factory> {
  /**
   * Providers are kept instead of their values, so nothing is resolved until get() runs and the
   * binding graph decides any scoping.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<StorefrontApiController> sfControllerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Each provider has a distinct type, so a misplaced argument fails to compile rather than wiring
   * the wrong dependency.
   */
  public NotificationsApiController_Factory_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<StorefrontApiController> sfControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.sfControllerProvider = sfControllerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public NotificationsApiController.Factory get() {
    // Providers are queried left to right in the Factory constructor's argument order. If any
    // provider throws, construction stops and no Factory is returned.
    return new NotificationsApiController.Factory(apiServiceProvider.get(), mainThreadSchedulerProvider.get(), sfControllerProvider.get(), accountManagerProvider.get(), contextProvider.get(), resourcesProvider.get(), preferencesProvider.get(), analyticsTrackerProvider.get(), crashReporterProvider.get());
  }

  /**
   * Static entry point that behaves like the constructor and returns the result typed as the
   * Dagger Factory interface.
   */
  public static Factory<NotificationsApiController.Factory> create(
      Provider<ApiService> apiServiceProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<StorefrontApiController> sfControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new NotificationsApiController_Factory_Factory(apiServiceProvider, mainThreadSchedulerProvider, sfControllerProvider, accountManagerProvider, contextProvider, resourcesProvider, preferencesProvider, analyticsTrackerProvider, crashReporterProvider);
  }
}

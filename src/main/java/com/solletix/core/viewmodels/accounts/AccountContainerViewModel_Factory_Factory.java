/*
 * Supplies AccountContainerViewModel.Factory to the Dagger graph. It holds six Providers, one for
 * each Factory constructor argument, and stores them without calling them. Each get() resolves all
 * six at that moment and builds a new Factory, so later changes in what a provider returns show up
 * in later instances. create is a static shorthand that passes the providers to the constructor in
 * the same order.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.ApplicationState;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AccountContainerViewModel_Factory_Factory
    implements Factory<AccountContainerViewModel.Factory> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<ApplicationState> appStateProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public AccountContainerViewModel_Factory_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ApplicationState> appStateProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.appStateProvider = appStateProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public AccountContainerViewModel.Factory get() {
    // Argument order must match the Factory constructor: account manager, store configuration,
    // application state, analytics tracker, scheduler, crash reporter. Here the scheduler comes
    // fifth, unlike in the Dependencies factory, where it comes third.
    return new AccountContainerViewModel.Factory(accountManagerProvider.get(), storeConfigurationProvider.get(), appStateProvider.get(), analyticsTrackerProvider.get(), mainThreadProvider.get(), crashReporterProvider.get());
  }

  public static Factory<AccountContainerViewModel.Factory> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ApplicationState> appStateProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new AccountContainerViewModel_Factory_Factory(accountManagerProvider, storeConfigurationProvider, appStateProvider, analyticsTrackerProvider, mainThreadProvider, crashReporterProvider);
  }
}

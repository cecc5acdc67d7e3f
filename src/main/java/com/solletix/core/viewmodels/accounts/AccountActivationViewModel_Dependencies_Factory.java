/*
 * Supplies AccountActivationViewModel.Dependencies to the Dagger graph. It keeps one Provider for
 * each constructor parameter and resolves none of them when it is built. Each call to get() pulls
 * one value from every provider and constructs a new Dependencies, so values are fetched late and
 * every call returns a separate instance. The static create method only forwards its five
 * providers to the constructor, in the same order.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AccountActivationViewModel_Dependencies_Factory
    implements Factory<AccountActivationViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public AccountActivationViewModel_Dependencies_Factory(
      Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.resourcesProvider = resourcesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public AccountActivationViewModel.Dependencies get() {
    // Arguments must follow the Dependencies constructor order: resources, account manager,
    // scheduler, analytics tracker, crash reporter. The scheduler provider fills the parameter
    // that Dependencies marks as mainThread.
    return new AccountActivationViewModel.Dependencies(resourcesProvider.get(), accountManagerProvider.get(), mainThreadProvider.get(), analyticsTrackerProvider.get(), crashReporterProvider.get());
  }

  public static Factory<AccountActivationViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new AccountActivationViewModel_Dependencies_Factory(resourcesProvider, accountManagerProvider, mainThreadProvider, analyticsTrackerProvider, crashReporterProvider);
  }
}

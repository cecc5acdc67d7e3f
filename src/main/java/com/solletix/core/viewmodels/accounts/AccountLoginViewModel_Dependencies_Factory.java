/*
 * Dagger factory that builds AccountLoginViewModel.Dependencies by taking one value from each of
 * five providers and passing them to its @Inject constructor, in the constructor's parameter
 * order.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Holds providers rather than values, so nothing is resolved until get is called.
 */
public final class AccountLoginViewModel_Dependencies_Factory implements Factory<AccountLoginViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<SocialLoginViewModel.Dependencies> socialDependenciesProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public AccountLoginViewModel_Dependencies_Factory(Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SocialLoginViewModel.Dependencies> socialDependenciesProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.socialDependenciesProvider = socialDependenciesProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public AccountLoginViewModel.Dependencies get() {
    return new AccountLoginViewModel.Dependencies(resourcesProvider.get(), accountManagerProvider.get(), analyticsTrackerProvider.get(), socialDependenciesProvider.get(), mainSchedulerProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor; the provider arguments must keep the same
   * order as the constructor's parameters.
   */
  public static Factory<AccountLoginViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider, Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SocialLoginViewModel.Dependencies> socialDependenciesProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new AccountLoginViewModel_Dependencies_Factory(resourcesProvider, accountManagerProvider, analyticsTrackerProvider, socialDependenciesProvider, mainSchedulerProvider);
  }
}

/*
 * Supplies AccountPasswordRecoveryViewModel.Dependencies through Dagger. It keeps the four
 * providers, and each get() asks every provider for a value and constructs a new Dependencies from
 * them in the constructor's parameter order.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AccountPasswordRecoveryViewModel_Dependencies_Factory implements Factory<AccountPasswordRecoveryViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AccountPasswordRecoveryViewModel_Dependencies_Factory(Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Scheduler> mainThreadProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Nothing is cached here, so two get() calls give two Dependencies objects; whether they share
   * collaborators depends on how each provider is scoped.
   */
  @Override
  public AccountPasswordRecoveryViewModel.Dependencies get() {
    return new AccountPasswordRecoveryViewModel.Dependencies(resourcesProvider.get(), accountManagerProvider.get(), mainThreadProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as its
   * interface.
   */
  public static Factory<AccountPasswordRecoveryViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider, Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> mainThreadProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AccountPasswordRecoveryViewModel_Dependencies_Factory(resourcesProvider, accountManagerProvider, mainThreadProvider, analyticsTrackerProvider);
  }
}

/*
 * Builds OnboardingLoyaltyViewModel through the Dagger Factory interface: the constructor and
 * create store providers for Resources, StoreConfiguration and AnalyticsTracker, and each get call
 * resolves them and constructs a new view model.
 */
package com.solletix.core.viewmodels.onboarding;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingLoyaltyViewModel_Factory implements Factory<OnboardingLoyaltyViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public OnboardingLoyaltyViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Each call makes a new view model, whose constructor reads the USP list from the resolved
   * StoreConfiguration. The list therefore reflects the configuration at the time get runs.
   */
  @Override
  public OnboardingLoyaltyViewModel get() {
    return new OnboardingLoyaltyViewModel(resourcesProvider.get(), storeConfigurationProvider.get(), analyticsTrackerProvider.get());
  }

  public static Factory<OnboardingLoyaltyViewModel> create(
      Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new OnboardingLoyaltyViewModel_Factory(resourcesProvider, storeConfigurationProvider, analyticsTrackerProvider);
  }
}

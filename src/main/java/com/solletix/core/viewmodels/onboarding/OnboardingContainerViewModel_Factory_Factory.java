/*
 * Supplies OnboardingContainerViewModel.Factory through the Dagger Factory interface. The
 * constructor and create store the Resources, Preferences and AnalyticsTracker providers. Every
 * get call resolves all three and returns a new factory, which is the only way to build an
 * OnboardingContainerViewModel.
 */
package com.solletix.core.viewmodels.onboarding;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingContainerViewModel_Factory_Factory implements Factory<OnboardingContainerViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public OnboardingContainerViewModel_Factory_Factory(Provider<Resources> resourcesProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * No caching happens here; the providers' own scoping decides whether the three dependencies are
   * shared between factories.
   */
  @Override
  public OnboardingContainerViewModel.Factory get() {
    return new OnboardingContainerViewModel.Factory(resourcesProvider.get(), preferencesProvider.get(), analyticsTrackerProvider.get());
  }

  public static Factory<OnboardingContainerViewModel.Factory> create(
      Provider<Resources> resourcesProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new OnboardingContainerViewModel_Factory_Factory(resourcesProvider, preferencesProvider, analyticsTrackerProvider);
  }
}

/*
 * Fills the two injected fields of OnboardingLoyaltyFragment from Dagger providers. injectMembers
 * resolves the analytics tracker at once but stores the view-model provider itself, so the
 * fragment decides when to call get(). The static inject methods write the package-visible fields
 * directly and can be called without an injector instance.
 */
package com.solletix.core.fragments.onboarding;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.viewmodels.onboarding.OnboardingLoyaltyViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingLoyaltyFragment_MembersInjector implements MembersInjector<OnboardingLoyaltyFragment> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<OnboardingLoyaltyViewModel> viewModelProvider;

  public OnboardingLoyaltyFragment_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<OnboardingLoyaltyViewModel> viewModelProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<OnboardingLoyaltyFragment> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<OnboardingLoyaltyViewModel> viewModelProvider) {
    return new OnboardingLoyaltyFragment_MembersInjector(analyticsTrackerProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(OnboardingLoyaltyFragment instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // The provider is passed unresolved, so no view model is created at injection time;
    // onViewCreated calls get() later.
    injectViewModelProvider(instance, viewModelProvider);
  }

  public static void injectAnalyticsTracker(OnboardingLoyaltyFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectViewModelProvider(OnboardingLoyaltyFragment instance,
      Provider<OnboardingLoyaltyViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}

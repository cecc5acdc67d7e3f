/*
 * Gives an OnboardingContainerFragment its view-model factory from one Dagger provider. This runs
 * in onCreate before the fragment creates its view model.
 */
package com.solletix.core.fragments.onboarding;

import com.solletix.core.viewmodels.onboarding.OnboardingContainerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingContainerFragment_MembersInjector
    implements MembersInjector<OnboardingContainerFragment> {
  private final Provider<OnboardingContainerViewModel.Factory> viewModelFactoryProvider;

  public OnboardingContainerFragment_MembersInjector(
      Provider<OnboardingContainerViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OnboardingContainerFragment> create(
      Provider<OnboardingContainerViewModel.Factory> viewModelFactoryProvider) {
    return new OnboardingContainerFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Asks the provider once per injected fragment.
   */
  @Override
  public void injectMembers(OnboardingContainerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the package-visible field directly, without checking for null.
   */
  public static void injectViewModelFactory(
      OnboardingContainerFragment instance, OnboardingContainerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

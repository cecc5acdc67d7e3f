/*
 * Stores a Provider of CheckoutContainerViewModel.Dependencies and hands that same Provider, not a
 * resolved value, to each CheckoutContainerFragment passed to injectMembers. The fragment
 * therefore decides when get() is called. The static helper assigns its package-private field
 * directly.
 */
package com.solletix.core.fragments.checkout;

import com.solletix.core.viewmodels.checkout.CheckoutContainerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutContainerFragment_MembersInjector implements MembersInjector<CheckoutContainerFragment> {
  private final Provider<CheckoutContainerViewModel.Dependencies> viewModelDependenciesProvider;

  public CheckoutContainerFragment_MembersInjector(
      Provider<CheckoutContainerViewModel.Dependencies> viewModelDependenciesProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static MembersInjector<CheckoutContainerFragment> create(
      Provider<CheckoutContainerViewModel.Dependencies> viewModelDependenciesProvider) {
    return new CheckoutContainerFragment_MembersInjector(viewModelDependenciesProvider);
  }

  @Override
  public void injectMembers(CheckoutContainerFragment instance) {
    // No get() here, so injection itself creates no dependencies object.
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
  }

  public static void injectViewModelDependenciesProvider(CheckoutContainerFragment instance,
      Provider<CheckoutContainerViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }
}

/*
 * Gives a StoreLocatorDetailFragment its provider of StoreDetailViewModel dependencies.
 */
package com.solletix.core.fragments;

import com.solletix.core.viewmodels.StoreDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreLocatorDetailFragment_MembersInjector implements MembersInjector<StoreLocatorDetailFragment> {
  private final Provider<StoreDetailViewModel.Dependencies> viewModelDependenciesProvider;

  public StoreLocatorDetailFragment_MembersInjector(
      Provider<StoreDetailViewModel.Dependencies> viewModelDependenciesProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static MembersInjector<StoreLocatorDetailFragment> create(
      Provider<StoreDetailViewModel.Dependencies> viewModelDependenciesProvider) {
    return new StoreLocatorDetailFragment_MembersInjector(viewModelDependenciesProvider);
  }

  @Override
  public void injectMembers(StoreLocatorDetailFragment instance) {
    // The provider itself is stored on the fragment, so no dependencies are created during
    // injection; they are created only when the fragment calls get().
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
  }

  public static void injectViewModelDependenciesProvider(
      StoreLocatorDetailFragment instance,
      Provider<StoreDetailViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }
}

/*
 * Assigns LookDetailFragment's view model factory and resources from two providers. injectMembers
 * obtains each value with get() at call time and passes it to the matching static method, which
 * writes the field directly. The fields must be visible from this package for those writes to
 * work.
 */
package com.solletix.core.fragments.lookbooks;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.lookbooks.LookDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookDetailFragment_MembersInjector implements MembersInjector<LookDetailFragment> {
  private final Provider<LookDetailViewModel.Factory> viewModelFactoryProvider;

  private final Provider<Resources> resourcesProvider;

  public LookDetailFragment_MembersInjector(
      Provider<LookDetailViewModel.Factory> viewModelFactoryProvider,
      Provider<Resources> resourcesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<LookDetailFragment> create(
      Provider<LookDetailViewModel.Factory> viewModelFactoryProvider,
      Provider<Resources> resourcesProvider) {
    return new LookDetailFragment_MembersInjector(viewModelFactoryProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(LookDetailFragment instance) {
    // Resources is fetched after the factory; get() runs on every injection, so each fragment
    // receives whatever instance the provider hands out at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectViewModelFactory(LookDetailFragment instance,
      LookDetailViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectResources(LookDetailFragment instance, Resources resources) {
    instance.resources = resources;
  }
}

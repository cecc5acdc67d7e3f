/*
 * Writes LookbookFragment's view model factory and resources. The constructor keeps the providers,
 * injectMembers pulls one value from each per call, and the static helpers perform the field
 * writes, which need package access to the fragment.
 */
package com.solletix.core.fragments.lookbooks;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.lookbooks.LookbookViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookbookFragment_MembersInjector implements MembersInjector<LookbookFragment> {
  private final Provider<LookbookViewModel.Factory> viewModelFactoryProvider;

  private final Provider<Resources> resourcesProvider;

  public LookbookFragment_MembersInjector(
      Provider<LookbookViewModel.Factory> viewModelFactoryProvider,
      Provider<Resources> resourcesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<LookbookFragment> create(
      Provider<LookbookViewModel.Factory> viewModelFactoryProvider,
      Provider<Resources> resourcesProvider) {
    return new LookbookFragment_MembersInjector(viewModelFactoryProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(LookbookFragment instance) {
    // Factory first, then resources; if the first provider throws, the resources field is never
    // set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Can be used on its own to set the factory without going through a provider.
   */
  public static void injectViewModelFactory(LookbookFragment instance,
      LookbookViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectResources(LookbookFragment instance, Resources resources) {
    instance.resources = resources;
  }
}

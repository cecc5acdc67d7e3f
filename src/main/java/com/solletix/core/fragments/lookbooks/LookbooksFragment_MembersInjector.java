/*
 * Writes LookbooksFragment's resources and view model factory from two providers, resources first.
 * Each injectMembers call takes a value from each provider with get() and writes it through the
 * static helpers, which rely on package access to the fragment's fields.
 */
package com.solletix.core.fragments.lookbooks;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.lookbooks.LookbooksViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookbooksFragment_MembersInjector implements MembersInjector<LookbooksFragment> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<LookbooksViewModel.Factory> vieModelFactoryProvider;

  public LookbooksFragment_MembersInjector(Provider<Resources> resourcesProvider,
      Provider<LookbooksViewModel.Factory> vieModelFactoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.vieModelFactoryProvider = vieModelFactoryProvider;
  }

  public static MembersInjector<LookbooksFragment> create(Provider<Resources> resourcesProvider,
      Provider<LookbooksViewModel.Factory> vieModelFactoryProvider) {
    return new LookbooksFragment_MembersInjector(resourcesProvider, vieModelFactoryProvider);
  }

  @Override
  public void injectMembers(LookbooksFragment instance) {
    // If resourcesProvider.get() throws, the factory is never assigned.
    injectResources(instance, resourcesProvider.get());
    injectVieModelFactory(instance, vieModelFactoryProvider.get());
  }

  public static void injectResources(LookbooksFragment instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Can be called directly to set the factory on an instance without a provider.
   */
  public static void injectVieModelFactory(LookbooksFragment instance,
      LookbooksViewModel.Factory vieModelFactory) {
    instance.vieModelFactory = vieModelFactory;
  }
}

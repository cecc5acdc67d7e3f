/*
 * Dagger members injector for StoreLocatorItemsViewModel. injectMembers takes one Resources from
 * the provider and passes it to the static injectResources, which writes the field directly;
 * create only wraps the provider.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the resources of a StoreLocatorItemsViewModel.
 */
public final class StoreLocatorItemsViewModel_MembersInjector implements MembersInjector<StoreLocatorItemsViewModel> {
  private final Provider<Resources> resourcesProvider;

  public StoreLocatorItemsViewModel_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<StoreLocatorItemsViewModel> create(
      Provider<Resources> resourcesProvider) {
    return new StoreLocatorItemsViewModel_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(StoreLocatorItemsViewModel instance) {
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(StoreLocatorItemsViewModel instance, Resources resources) {
    // Writes the lateinit property's backing field, which Kotlin exposes with the property's
    // visibility. The view model's header strings can be loaded only after this has run.
    instance.resources = resources;
  }
}

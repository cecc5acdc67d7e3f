/*
 * Sets a StorefrontItemView's Resources and StorefrontApiController fields from two Dagger
 * providers. The constructor and the static create factory only store the providers. injectMembers
 * calls get() on each when injection happens and writes the values through static setters that
 * assign the fields directly. The view's label fallback in bindView reads both of these fields.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorefrontItemView_MembersInjector implements MembersInjector<StorefrontItemView> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  public StorefrontItemView_MembersInjector(Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
  }

  public static MembersInjector<StorefrontItemView> create(Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    return new StorefrontItemView_MembersInjector(resourcesProvider, storefrontApiControllerProvider);
  }

  @Override
  public void injectMembers(StorefrontItemView instance) {
    // Resources is set first, then the controller. If the second get() throws, the view has
    // resources but no controller.
    injectResources(instance, resourcesProvider.get());
    injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
  }

  public static void injectResources(StorefrontItemView instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectStorefrontApiController(StorefrontItemView instance,
      StorefrontApiController storefrontApiController) {
    instance.storefrontApiController = storefrontApiController;
  }
}

/*
 * Supplies GalleryViewModel.Factory for injection. get passes the item-factory provider itself
 * through, so each gallery resolves its own item factory later, while the storefront controller is
 * resolved once per get call. create has the same effect as the constructor.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.stores.StorefrontApiController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryViewModel_Factory_Factory
    implements Factory<GalleryViewModel.Factory> {
  private final Provider<GalleryItemViewModel.Factory> itemViewModelFactoryProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  public GalleryViewModel_Factory_Factory(
      Provider<GalleryItemViewModel.Factory> itemViewModelFactoryProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    this.itemViewModelFactoryProvider = itemViewModelFactoryProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
  }

  @Override
  public GalleryViewModel.Factory get() {
    // The item-factory provider goes in unresolved, unlike the storefront controller.
    return new GalleryViewModel.Factory(
        itemViewModelFactoryProvider, storefrontApiControllerProvider.get());
  }

  public static Factory<GalleryViewModel.Factory> create(
      Provider<GalleryItemViewModel.Factory> itemViewModelFactoryProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    return new GalleryViewModel_Factory_Factory(
        itemViewModelFactoryProvider, storefrontApiControllerProvider);
  }
}

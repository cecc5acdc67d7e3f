/*
 * Dependency injection helper that assigns a StorefrontApiController, taken from a provider, to
 * the storefrontApiController field of a HomeWallProductListTileView.
 */
package com.solletix.core.views;

import com.solletix.core.library.stores.StorefrontApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWallProductListTileView_MembersInjector implements MembersInjector<HomeWallProductListTileView> {
  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  public HomeWallProductListTileView_MembersInjector(
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
  }

  public static MembersInjector<HomeWallProductListTileView> create(
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    return new HomeWallProductListTileView_MembersInjector(storefrontApiControllerProvider);
  }

  @Override
  public void injectMembers(HomeWallProductListTileView instance) {
    // The provider is asked again on every injection, so whether instances are shared depends on
    // how the provider is bound.
    injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
  }

  public static void injectStorefrontApiController(HomeWallProductListTileView instance,
      StorefrontApiController storefrontApiController) {
    // Writes the field directly, so it has to stay visible to this package.
    instance.storefrontApiController = storefrontApiController;
  }
}

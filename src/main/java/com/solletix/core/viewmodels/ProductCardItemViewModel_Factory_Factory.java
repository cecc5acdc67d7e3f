/*
 * Supplies ProductCardItemViewModel.Factory instances to Dagger from four providers: resources,
 * the user product list repository, a StorefrontApiController and the theming engine. Unlike
 * ProductCardItemViewModel_Factory, it resolves no GridTileEntry, Home_wall or
 * ProductItemViewModel, and hands the nested factory a storefront controller instead. Each get()
 * resolves the four providers again and builds a new nested factory.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.repositories.UserProductListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductCardItemViewModel_Factory_Factory
    implements Factory<ProductCardItemViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  private final Provider<StorefrontApiController> storeFrontProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  public ProductCardItemViewModel_Factory_Factory(
      Provider<Resources> resourcesProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<StorefrontApiController> storeFrontProvider,
      Provider<ThemingEngine> themingEngineProvider) {
    this.resourcesProvider = resourcesProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
    this.storeFrontProvider = storeFrontProvider;
    this.themingEngineProvider = themingEngineProvider;
  }

  @Override
  public ProductCardItemViewModel.Factory get() {
    // The argument order must match the nested Factory's constructor. Each call yields a separate
    // Factory object built from freshly resolved dependencies.
    return new ProductCardItemViewModel.Factory(
        resourcesProvider.get(),
        userProductListRepositoryProvider.get(),
        storeFrontProvider.get(),
        themingEngineProvider.get());
  }

  public static Factory<ProductCardItemViewModel.Factory> create(
      Provider<Resources> resourcesProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<StorefrontApiController> storeFrontProvider,
      Provider<ThemingEngine> themingEngineProvider) {
    return new ProductCardItemViewModel_Factory_Factory(
        resourcesProvider,
        userProductListRepositoryProvider,
        storeFrontProvider,
        themingEngineProvider);
  }
}

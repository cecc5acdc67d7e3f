/*
 * Builds ProductCardItemViewModel instances for Dagger from six providers: a product item view
 * model, resources, the user product list repository, a GridTileEntry, a Home_wall and the theming
 * engine. Each get() resolves all six in constructor order and returns the instance without
 * injecting any fields afterwards. The component that uses this factory must therefore be able to
 * supply a tile entry and a Home_wall value.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.jsonmodels.Home_wall;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.models.home.GridTileEntry;
import com.solletix.core.repositories.UserProductListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductCardItemViewModel_Factory
    implements Factory<ProductCardItemViewModel> {
  private final Provider<ProductItemViewModel> productItemViewModelProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  /**
   * Resolved on each get() call together with the others, so each built view model receives
   * whatever tile entry this provider returns at that moment.
   */
  private final Provider<GridTileEntry> tileEntryProvider;

  private final Provider<Home_wall> homeWallConfigProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  public ProductCardItemViewModel_Factory(
      Provider<ProductItemViewModel> productItemViewModelProvider,
      Provider<Resources> resourcesProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<GridTileEntry> tileEntryProvider,
      Provider<Home_wall> homeWallConfigProvider,
      Provider<ThemingEngine> themingEngineProvider) {
    this.productItemViewModelProvider = productItemViewModelProvider;
    this.resourcesProvider = resourcesProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
    this.tileEntryProvider = tileEntryProvider;
    this.homeWallConfigProvider = homeWallConfigProvider;
    this.themingEngineProvider = themingEngineProvider;
  }

  @Override
  public ProductCardItemViewModel get() {
    // The argument order must match the constructor. Unlike MainActivityViewModel_Factory, no
    // members-injector step follows before the instance is returned.
    ProductCardItemViewModel instance =
    new ProductCardItemViewModel(
        productItemViewModelProvider.get(),
        resourcesProvider.get(),
        userProductListRepositoryProvider.get(),
        tileEntryProvider.get(),
        homeWallConfigProvider.get(),
        themingEngineProvider.get());
    return instance;
  }

  /**
   * Static shortcut for the constructor, with the same parameter order.
   */
  public static Factory<ProductCardItemViewModel> create(
      Provider<ProductItemViewModel> productItemViewModelProvider,
      Provider<Resources> resourcesProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<GridTileEntry> tileEntryProvider,
      Provider<Home_wall> homeWallConfigProvider,
      Provider<ThemingEngine> themingEngineProvider) {
    return new ProductCardItemViewModel_Factory(
        productItemViewModelProvider,
        resourcesProvider,
        userProductListRepositoryProvider,
        tileEntryProvider,
        homeWallConfigProvider,
        themingEngineProvider);
  }
}

/*
 * Dagger factory for HomeWallTilePreloadManager: it holds one Provider per constructor argument
 * and, in get, asks each for its instance and passes them on in the constructor's order. The
 * factory keeps no manager, so whether two managers share repositories depends only on what the
 * providers return.
 */
package com.solletix.core.repositories;

import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new HomeWallTilePreloadManager from the repositories of that moment.
 */
public final class HomeWallTilePreloadManager_Factory implements Factory<HomeWallTilePreloadManager> {
  /**
   * The providers are only stored here; none is asked for a value until get runs, so building the
   * factory resolves nothing.
   */
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<LookbookRepository> lookbookRepositoryProvider;

  private final Provider<ProductSelectionRepository> productSelectionRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<DetailedProductDatasourceFactory> detailedProductDatasourceFactoryProvider;

  public HomeWallTilePreloadManager_Factory(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<LookbookRepository> lookbookRepositoryProvider,
      Provider<ProductSelectionRepository> productSelectionRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<DetailedProductDatasourceFactory> detailedProductDatasourceFactoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.lookbookRepositoryProvider = lookbookRepositoryProvider;
    this.productSelectionRepositoryProvider = productSelectionRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.detailedProductDatasourceFactoryProvider = detailedProductDatasourceFactoryProvider;
  }

  @Override
  public HomeWallTilePreloadManager get() {
    // The argument order must match HomeWallTilePreloadManager's constructor; when that
    // constructor's parameters change, this call and both parameter lists in this class must
    // change with it.
    return new HomeWallTilePreloadManager(
        categoryRepositoryProvider.get(),
        lookbookRepositoryProvider.get(),
        productSelectionRepositoryProvider.get(),
        productRepositoryProvider.get(),
        detailedProductDatasourceFactoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and returns the instance typed as
   * Factory.
   */
  public static Factory<HomeWallTilePreloadManager> create(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<LookbookRepository> lookbookRepositoryProvider,
      Provider<ProductSelectionRepository> productSelectionRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<DetailedProductDatasourceFactory> detailedProductDatasourceFactoryProvider) {
    return new HomeWallTilePreloadManager_Factory(
        categoryRepositoryProvider,
        lookbookRepositoryProvider,
        productSelectionRepositoryProvider,
        productRepositoryProvider,
        detailedProductDatasourceFactoryProvider);
  }
}

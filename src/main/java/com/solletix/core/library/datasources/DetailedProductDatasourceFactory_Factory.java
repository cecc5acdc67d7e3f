/*
 * Dagger Factory that builds a DetailedProductDatasourceFactory from six Providers, one per
 * constructor parameter. The providers are stored at construction and are not called until get.
 * Each get then asks every provider for a value and returns a new
 * DetailedProductDatasourceFactory, so whether those values are shared depends on how the
 * providers themselves behave. create is a static shortcut wrapping the same six providers.
 */
package com.solletix.core.library.datasources;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.repositories.RelatedProductsRepository;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailedProductDatasourceFactory_Factory implements Factory<DetailedProductDatasourceFactory> {
  /**
   * Provider fields follow the constructor's parameter order, which get relies on when it passes
   * them on positionally.
   */
  private final Provider<ProductSelectionRepository> selectionRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<CartCoordinator.Factory> cartCoordinatorFactoryProvider;

  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  private final Provider<RelatedProductsRepository> relatedProductsRepositoryProvider;

  public DetailedProductDatasourceFactory_Factory(
      Provider<ProductSelectionRepository> selectionRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<CartCoordinator.Factory> cartCoordinatorFactoryProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<RelatedProductsRepository> relatedProductsRepositoryProvider) {
    this.selectionRepositoryProvider = selectionRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.cartCoordinatorFactoryProvider = cartCoordinatorFactoryProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
    this.relatedProductsRepositoryProvider = relatedProductsRepositoryProvider;
  }

  @Override
  public DetailedProductDatasourceFactory get() {
    // Nothing is cached here, so two calls to get return two distinct instances.
    return new DetailedProductDatasourceFactory(
        selectionRepositoryProvider.get(),
        productRepositoryProvider.get(),
        crashReporterProvider.get(),
        cartCoordinatorFactoryProvider.get(),
        userProductListRepositoryProvider.get(),
        relatedProductsRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<DetailedProductDatasourceFactory> create(
      Provider<ProductSelectionRepository> selectionRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<CartCoordinator.Factory> cartCoordinatorFactoryProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<RelatedProductsRepository> relatedProductsRepositoryProvider) {
    return new DetailedProductDatasourceFactory_Factory(
        selectionRepositoryProvider,
        productRepositoryProvider,
        crashReporterProvider,
        cartCoordinatorFactoryProvider,
        userProductListRepositoryProvider,
        relatedProductsRepositoryProvider);
  }
}

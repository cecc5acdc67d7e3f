/*
 * Dagger factory for ProductDetailViewModel. It holds one provider for each constructor dependency
 * and asks each provider for a value on every get(), passing the values in the constructor's
 * parameter order. It adds no caching, so whether dependencies are shared depends only on what the
 * providers return.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.UserProductListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailViewModel_Factory implements Factory<ProductDetailViewModel> {
  /**
   * One provider per constructor parameter. Adding a dependency to the view model requires a
   * matching provider, constructor parameter and create() argument here.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<ProductDetailItemViewModel.Factory> productDetailItemViewModelFactoryProvider;

  private final Provider<ProductInfoViewModel.Factory> productInfoViewFactoryProvider;

  private final Provider<DetailedProductDatasourceFactory> datasourceFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  public ProductDetailViewModel_Factory(
      Provider<Resources> resourcesProvider,
      Provider<ProductDetailItemViewModel.Factory> productDetailItemViewModelFactoryProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewFactoryProvider,
      Provider<DetailedProductDatasourceFactory> datasourceFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.productDetailItemViewModelFactoryProvider = productDetailItemViewModelFactoryProvider;
    this.productInfoViewFactoryProvider = productInfoViewFactoryProvider;
    this.datasourceFactoryProvider = datasourceFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
  }

  @Override
  public ProductDetailViewModel get() {
    // Builds a new view model on each call. Every provider is queried again, so the result is
    // never reused between calls.
    return new ProductDetailViewModel(
        resourcesProvider.get(),
        productDetailItemViewModelFactoryProvider.get(),
        productInfoViewFactoryProvider.get(),
        datasourceFactoryProvider.get(),
        analyticsTrackerProvider.get(),
        userProductListRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the six providers in a new factory. The argument order
   * mirrors the view model constructor.
   */
  public static Factory<ProductDetailViewModel> create(
      Provider<Resources> resourcesProvider,
      Provider<ProductDetailItemViewModel.Factory> productDetailItemViewModelFactoryProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewFactoryProvider,
      Provider<DetailedProductDatasourceFactory> datasourceFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider) {
    return new ProductDetailViewModel_Factory(
        resourcesProvider,
        productDetailItemViewModelFactoryProvider,
        productInfoViewFactoryProvider,
        datasourceFactoryProvider,
        analyticsTrackerProvider,
        userProductListRepositoryProvider);
  }
}

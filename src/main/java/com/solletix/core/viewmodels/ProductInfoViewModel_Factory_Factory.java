/*
 * Dagger factory for the nested ProductInfoViewModel.Factory. On each get() it asks both providers
 * for a value and builds a new nested factory from them.
 */
package com.solletix.core.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductInfoViewModel_Factory_Factory
    implements Factory<ProductInfoViewModel.Factory> {
  private final Provider<PricePairViewModel.Factory> pricePairViewModelFactoryProvider;

  private final Provider<ProductCoreInfoViewModel.Factory>
      productCoreInfoViewModelFactoryProvider;

  public ProductInfoViewModel_Factory_Factory(
      Provider<PricePairViewModel.Factory> pricePairViewModelFactoryProvider,
      Provider<ProductCoreInfoViewModel.Factory> productCoreInfoViewModelFactoryProvider) {
    this.pricePairViewModelFactoryProvider = pricePairViewModelFactoryProvider;
    this.productCoreInfoViewModelFactoryProvider = productCoreInfoViewModelFactoryProvider;
  }

  @Override
  public ProductInfoViewModel.Factory get() {
    // A new nested factory per call, with no caching here.
    return new ProductInfoViewModel.Factory(
        pricePairViewModelFactoryProvider.get(), productCoreInfoViewModelFactoryProvider.get());
  }

  /**
   * Static entry point that only stores the two providers for later get() calls.
   */
  public static Factory<ProductInfoViewModel.Factory> create(
      Provider<PricePairViewModel.Factory> pricePairViewModelFactoryProvider,
      Provider<ProductCoreInfoViewModel.Factory> productCoreInfoViewModelFactoryProvider) {
    return new ProductInfoViewModel_Factory_Factory(
        pricePairViewModelFactoryProvider, productCoreInfoViewModelFactoryProvider);
  }
}

/*
 * Builds ProductCardListViewModel instances for Dagger from three providers: a factory for card
 * item view models, a factory for product item view models, and a datasource factory. get()
 * resolves each provider once per call, in constructor order. create is a static shortcut for the
 * constructor.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.datasources.ProductDatasourceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductCardListViewModel_Factory
    implements Factory<ProductCardListViewModel> {
  private final Provider<ProductCardItemViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ProductItemViewModel.Factory> productViewModelFactoryProvider;

  private final Provider<ProductDatasourceFactory> datasourceFactoryProvider;

  public ProductCardListViewModel_Factory(
      Provider<ProductCardItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductItemViewModel.Factory> productViewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.productViewModelFactoryProvider = productViewModelFactoryProvider;
    this.datasourceFactoryProvider = datasourceFactoryProvider;
  }

  @Override
  public ProductCardListViewModel get() {
    // The two view-model factories share the type name Factory but are different nested types, so
    // the order of these arguments must follow the constructor exactly.
    return new ProductCardListViewModel(
        viewModelFactoryProvider.get(),
        productViewModelFactoryProvider.get(),
        datasourceFactoryProvider.get());
  }

  public static Factory<ProductCardListViewModel> create(
      Provider<ProductCardItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductItemViewModel.Factory> productViewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider) {
    return new ProductCardListViewModel_Factory(
        viewModelFactoryProvider,
        productViewModelFactoryProvider,
        datasourceFactoryProvider);
  }
}

/*
 * Supplies ProductListViewModel by requesting the item view model factory and the datasource
 * factory from their providers on each get() call and passing them to the constructor. Nothing is
 * resolved until get() runs.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.datasources.ProductDatasourceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductListViewModel_Factory implements Factory<ProductListViewModel> {
  private final Provider<ProductItemViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ProductDatasourceFactory> datasourceFactoryProvider;

  public ProductListViewModel_Factory(
      Provider<ProductItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.datasourceFactoryProvider = datasourceFactoryProvider;
  }

  /**
   * Builds a new instance on every call.
   */
  @Override
  public ProductListViewModel get() {
    return new ProductListViewModel(viewModelFactoryProvider.get(), datasourceFactoryProvider.get());
  }

  public static Factory<ProductListViewModel> create(
      Provider<ProductItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider) {
    return new ProductListViewModel_Factory(viewModelFactoryProvider, datasourceFactoryProvider);
  }
}

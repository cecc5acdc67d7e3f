/*
 * Dagger Factory for ProductDatasourceFactory that holds two providers. On each get it asks both
 * for a value and builds a new ProductDatasourceFactory from them, passing the repository first.
 * create is a static equivalent of the constructor, typed as the Factory interface.
 */
package com.solletix.core.library.datasources;

import com.solletix.core.repositories.ProductSelectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDatasourceFactory_Factory implements Factory<ProductDatasourceFactory> {
  private final Provider<ProductSelectionRepository> selectionRepositoryProvider;

  private final Provider<DetailedProductDatasourceFactory> detailedProductDatasourceFactoryProvider;

  public ProductDatasourceFactory_Factory(
      Provider<ProductSelectionRepository> selectionRepositoryProvider,
      Provider<DetailedProductDatasourceFactory> detailedProductDatasourceFactoryProvider) {
    this.selectionRepositoryProvider = selectionRepositoryProvider;
    this.detailedProductDatasourceFactoryProvider = detailedProductDatasourceFactoryProvider;
  }

  @Override
  public ProductDatasourceFactory get() {
    // Argument order must match ProductDatasourceFactory's constructor; each get produces a fresh
    // instance.
    return new ProductDatasourceFactory(
        selectionRepositoryProvider.get(), detailedProductDatasourceFactoryProvider.get());
  }

  public static Factory<ProductDatasourceFactory> create(
      Provider<ProductSelectionRepository> selectionRepositoryProvider,
      Provider<DetailedProductDatasourceFactory> detailedProductDatasourceFactoryProvider) {
    return new ProductDatasourceFactory_Factory(
        selectionRepositoryProvider, detailedProductDatasourceFactoryProvider);
  }
}

/*
 * Dagger members injector that sets the datasource factory on a ProductDetailNavigationRequest.
 * injectMembers obtains a factory from the provider and assigns it through
 * injectDatasourceFactory. That field is the one loadingSucceeded checks for null before it falls
 * back to injecting through the application component.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.library.datasources.DetailedProductDatasourceFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailNavigationRequest_MembersInjector implements MembersInjector<ProductDetailNavigationRequest> {
  private final Provider<DetailedProductDatasourceFactory> datasourceFactoryProvider;

  public ProductDetailNavigationRequest_MembersInjector(
      Provider<DetailedProductDatasourceFactory> datasourceFactoryProvider) {
    this.datasourceFactoryProvider = datasourceFactoryProvider;
  }

  public static MembersInjector<ProductDetailNavigationRequest> create(
      Provider<DetailedProductDatasourceFactory> datasourceFactoryProvider) {
      return new ProductDetailNavigationRequest_MembersInjector(datasourceFactoryProvider);
  }

  @Override
  public void injectMembers(ProductDetailNavigationRequest instance) {
    // The provider is called once per injectMembers call.
    injectDatasourceFactory(instance, datasourceFactoryProvider.get());
  }

  public static void injectDatasourceFactory(
      ProductDetailNavigationRequest instance, DetailedProductDatasourceFactory datasourceFactory) {
    // Assigns the package-visible field directly and replaces any factory already set.
    instance.datasourceFactory = datasourceFactory;
  }
}

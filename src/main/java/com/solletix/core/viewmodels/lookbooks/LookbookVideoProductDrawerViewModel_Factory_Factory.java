/*
 * Dagger binding that builds LookbookVideoProductDrawerViewModel.Factory from an item view model
 * factory and a product data source factory. Each get call resolves both providers and returns a
 * new Factory.
 */
package com.solletix.core.viewmodels.lookbooks;

import com.solletix.core.library.datasources.ProductDatasourceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("All")
public final class LookbookVideoProductDrawerViewModel_Factory_Factory implements Factory<LookbookVideoProductDrawerViewModel.Factory> {

  /**
   * Supplies the Factory that LookbookVideoProductItemViewModel_Factory_Factory builds, tying the
   * drawer to that binding.
   */
  private final Provider<LookbookVideoProductItemViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ProductDatasourceFactory> datasourceFactoryProvider;

  public LookbookVideoProductDrawerViewModel_Factory_Factory(
      Provider<LookbookVideoProductItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.datasourceFactoryProvider = datasourceFactoryProvider;
  }

  @Override
  public LookbookVideoProductDrawerViewModel.Factory get() {
    return new LookbookVideoProductDrawerViewModel.Factory(viewModelFactoryProvider.get(), datasourceFactoryProvider.get());
  }

  public static Factory<LookbookVideoProductDrawerViewModel.Factory> create(
      Provider<LookbookVideoProductItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider) {
    // Wraps the providers without resolving them.
    return new LookbookVideoProductDrawerViewModel_Factory_Factory(viewModelFactoryProvider, datasourceFactoryProvider);
  }
}

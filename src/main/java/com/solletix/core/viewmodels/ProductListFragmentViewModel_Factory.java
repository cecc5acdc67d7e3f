/*
 * Supplies ProductListFragmentViewModel in two steps. get() first calls the constructor with the
 * item view model factory and the datasource factory, then sets the recommendations factory field
 * through the members injector. Every call builds a new instance from freshly requested provider
 * values.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.datasources.ProductDatasourceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductListFragmentViewModel_Factory
    implements Factory<ProductListFragmentViewModel> {
  private final Provider<ProductItemViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ProductDatasourceFactory> datasourceFactoryProvider;

  private final Provider<CategoryRecommendationsListViewModel.Factory>
      recommendedListViewModelFactoryProvider;

  public ProductListFragmentViewModel_Factory(
      Provider<ProductItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider,
      Provider<CategoryRecommendationsListViewModel.Factory> recommendedListViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.datasourceFactoryProvider = datasourceFactoryProvider;
    this.recommendedListViewModelFactoryProvider = recommendedListViewModelFactoryProvider;
  }

  @Override
  public ProductListFragmentViewModel get() {
    // The field assignment must follow construction, because the field does not exist until the
    // instance does; the constructor alone leaves it null.
    ProductListFragmentViewModel instance =
        newProductListFragmentViewModel(viewModelFactoryProvider.get(), datasourceFactoryProvider.get());
    ProductListFragmentViewModel_MembersInjector.injectRecommendedListViewModelFactory(instance, recommendedListViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the three providers in a new instance without resolving any of
   * them.
   */
  public static Factory<ProductListFragmentViewModel> create(
      Provider<ProductItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider,
      Provider<CategoryRecommendationsListViewModel.Factory> recommendedListViewModelFactoryProvider) {
    return new ProductListFragmentViewModel_Factory(
        viewModelFactoryProvider, datasourceFactoryProvider, recommendedListViewModelFactoryProvider);
  }

  /**
   * Covers only the constructor step; a caller using it directly must also set the recommendations
   * factory field.
   */
  public static ProductListFragmentViewModel newProductListFragmentViewModel(
      ProductItemViewModel.Factory viewModelFactory,
      ProductDatasourceFactory datasourceFactory) {
    return new ProductListFragmentViewModel(viewModelFactory, datasourceFactory);
  }
}

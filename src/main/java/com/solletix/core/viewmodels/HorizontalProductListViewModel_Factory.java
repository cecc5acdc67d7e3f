/*
 * Builds HorizontalProductListViewModel instances for injection. Each get call pulls one value
 * from each of the six providers and passes them to the view model's constructor, so every call
 * creates a new view model. Providers are stored unresolved in the constructor, which keeps
 * dependency lookup lazy until get runs. create is a static shortcut that has the same effect as
 * calling the constructor directly.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datasources.ProductDatasourceFactory;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.UserProductListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HorizontalProductListViewModel_Factory
    implements Factory<HorizontalProductListViewModel> {
  private final Provider<ProductItemViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ProductCardItemViewModel.Factory> productCardItemViewModelFactoryProvider;

  private final Provider<ProductDatasourceFactory> datasourceFactoryProvider;

  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Only stores the providers; no dependency is resolved here.
   */
  public HorizontalProductListViewModel_Factory(
      Provider<ProductItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductCardItemViewModel.Factory> productCardItemViewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.productCardItemViewModelFactoryProvider = productCardItemViewModelFactoryProvider;
    this.datasourceFactoryProvider = datasourceFactoryProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Argument order must match the view model constructor: item factory, card item factory,
   * datasource factory, user list repository, resources, then analytics tracker. Swapping two
   * providers of the same type would compile but pass the wrong object.
   */
  @Override
  public HorizontalProductListViewModel get() {
    return new HorizontalProductListViewModel(
        viewModelFactoryProvider.get(),
        productCardItemViewModelFactoryProvider.get(),
        datasourceFactoryProvider.get(),
        userProductListRepositoryProvider.get(),
        resourcesProvider.get(),
        analyticsTrackerProvider.get());
  }

  /**
   * Equivalent to the constructor with the same six providers in the same order.
   */
  public static Factory<HorizontalProductListViewModel> create(
      Provider<ProductItemViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductCardItemViewModel.Factory> productCardItemViewModelFactoryProvider,
      Provider<ProductDatasourceFactory> datasourceFactoryProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new HorizontalProductListViewModel_Factory(
        viewModelFactoryProvider,
        productCardItemViewModelFactoryProvider,
        datasourceFactoryProvider,
        userProductListRepositoryProvider,
        resourcesProvider,
        analyticsTrackerProvider);
  }
}

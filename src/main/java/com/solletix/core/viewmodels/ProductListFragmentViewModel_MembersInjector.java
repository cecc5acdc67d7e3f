/*
 * Sets the recommendations factory field on an existing ProductListFragmentViewModel. It can take
 * the value from a stored provider through injectMembers, or directly through the static setter.
 */
package com.solletix.core.viewmodels;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListFragmentViewModel_MembersInjector
    implements MembersInjector<ProductListFragmentViewModel> {
  private final Provider<CategoryRecommendationsListViewModel.Factory>
      recommendedListViewModelFactoryProvider;

  public ProductListFragmentViewModel_MembersInjector(
      Provider<CategoryRecommendationsListViewModel.Factory> recommendedListViewModelFactoryProvider) {
    this.recommendedListViewModelFactoryProvider = recommendedListViewModelFactoryProvider;
  }

  public static MembersInjector<ProductListFragmentViewModel> create(
      Provider<CategoryRecommendationsListViewModel.Factory> recommendedListViewModelFactoryProvider) {
    return new ProductListFragmentViewModel_MembersInjector(recommendedListViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProductListFragmentViewModel instance) {
    injectRecommendedListViewModelFactory(instance, recommendedListViewModelFactoryProvider.get());
  }

  /**
   * Writes the public field directly, overwriting any earlier value, and does no null check.
   */
  public static void injectRecommendedListViewModelFactory(
      ProductListFragmentViewModel instance,
      CategoryRecommendationsListViewModel.Factory recommendedListViewModelFactory) {
    instance.recommendedListViewModelFactory = recommendedListViewModelFactory;
  }
}

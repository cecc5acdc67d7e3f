/*
 * Supplies CategoryRecommendationsListViewModel.Factory to Dagger from a single provider of
 * HorizontalProductListViewModel.
 */
package com.solletix.core.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryRecommendationsListViewModel_Factory_Factory implements Factory<CategoryRecommendationsListViewModel.Factory> {
  private final Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider;

  public CategoryRecommendationsListViewModel_Factory_Factory(Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider) {
    this.horizontalProductListViewModelProvider = horizontalProductListViewModelProvider;
  }

  @Override
  public CategoryRecommendationsListViewModel.Factory get() {
    // Passes the provider itself, not an instance, so no HorizontalProductListViewModel is created
    // here; the Factory decides when to ask for one.
    return new CategoryRecommendationsListViewModel.Factory(horizontalProductListViewModelProvider);
  }

  public static Factory<CategoryRecommendationsListViewModel.Factory> create(
      Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider) {
    return new CategoryRecommendationsListViewModel_Factory_Factory(horizontalProductListViewModelProvider);
  }
}

/*
 * Dagger factory for SearchViewModel holding providers for its six dependencies. get() resolves
 * four of them at once but hands over the category navigation tree and horizontal product list
 * providers themselves, so SearchViewModel calls get() on those in its own constructor. Each get()
 * builds a new SearchViewModel, which in turn creates its own bar view model through the resolved
 * SearchBarViewModel.Factory.
 */
package com.solletix.core.viewmodels.search;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<SearchBarViewModel.Factory> barViewModelFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Passed through unresolved rather than resolved in get().
   */
  private final Provider<CategoryNavigationTreeViewModel> categoryNavigationTreeViewModelProvider;

  private final Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider;

  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public SearchViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<SearchBarViewModel.Factory> barViewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CategoryNavigationTreeViewModel> categoryNavigationTreeViewModelProvider,
      Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.barViewModelFactoryProvider = barViewModelFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.categoryNavigationTreeViewModelProvider = categoryNavigationTreeViewModelProvider;
    this.horizontalProductListViewModelProvider = horizontalProductListViewModelProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // Argument order follows the constructor: resources, bar factory, analytics tracker, tree
    // provider, list provider, repository, with the two Provider arguments left unresolved.
    return new SearchViewModel(resourcesProvider.get(), barViewModelFactoryProvider.get(), analyticsTrackerProvider.get(), categoryNavigationTreeViewModelProvider, horizontalProductListViewModelProvider, userProductListRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order.
   */
  public static Factory<SearchViewModel> create(Provider<Resources> resourcesProvider,
      Provider<SearchBarViewModel.Factory> barViewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CategoryNavigationTreeViewModel> categoryNavigationTreeViewModelProvider,
      Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider) {
    return new SearchViewModel_Factory(resourcesProvider, barViewModelFactoryProvider, analyticsTrackerProvider, categoryNavigationTreeViewModelProvider, horizontalProductListViewModelProvider, userProductListRepositoryProvider);
  }
}

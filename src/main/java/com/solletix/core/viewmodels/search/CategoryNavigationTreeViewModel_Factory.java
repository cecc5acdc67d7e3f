/*
 * Dagger factory that builds a CategoryNavigationTreeViewModel from providers for the menu
 * controller, analytics tracker and resources. The providers are stored at construction and only
 * resolved when get() runs, so each call asks every provider again.
 */
package com.solletix.core.viewmodels.search;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryNavigationTreeViewModel_Factory implements Factory<CategoryNavigationTreeViewModel> {
  private final Provider<CatalogMenuController> menuControllerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Resources> resourcesProvider;

  public CategoryNavigationTreeViewModel_Factory(
      Provider<CatalogMenuController> menuControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Resources> resourcesProvider) {
    this.menuControllerProvider = menuControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CategoryNavigationTreeViewModel get() {
    // A new view model is returned on every call; this factory does no caching of its own.
    return new CategoryNavigationTreeViewModel(menuControllerProvider.get(), analyticsTrackerProvider.get(), resourcesProvider.get());
  }

  /**
   * Static shortcut equivalent to calling the constructor with the same three providers.
   */
  public static Factory<CategoryNavigationTreeViewModel> create(
      Provider<CatalogMenuController> menuControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Resources> resourcesProvider) {
    return new CategoryNavigationTreeViewModel_Factory(menuControllerProvider, analyticsTrackerProvider, resourcesProvider);
  }
}

/*
 * Builds CatalogBrowseViewModel.Dependencies for Dagger by bundling resources, the catalog menu
 * controller, the analytics tracker and a LiveCatalogBrowseSpec factory. The constructor only
 * stores the four providers; nothing is resolved until get(), which asks each provider once per
 * call and passes the results by position.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.catalog.LiveCatalogBrowseSpec;
import com.solletix.core.library.menu.CatalogMenuController;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogBrowseViewModel_Dependencies_Factory implements Factory<CatalogBrowseViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<CatalogMenuController> menuControllerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LiveCatalogBrowseSpec.Factory> specFactoryProvider;

  public CatalogBrowseViewModel_Dependencies_Factory(Provider<Resources> resourcesProvider,
      Provider<CatalogMenuController> menuControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LiveCatalogBrowseSpec.Factory> specFactoryProvider) {
    this.resourcesProvider = resourcesProvider;
    this.menuControllerProvider = menuControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.specFactoryProvider = specFactoryProvider;
  }

  @Override
  public CatalogBrowseViewModel.Dependencies get() {
    // Argument order must match the Dependencies constructor: resources, menu controller,
    // analytics tracker, spec factory.
    return new CatalogBrowseViewModel.Dependencies(resourcesProvider.get(), menuControllerProvider.get(), analyticsTrackerProvider.get(), specFactoryProvider.get());
  }

  public static Factory<CatalogBrowseViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider, Provider<CatalogMenuController> menuControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LiveCatalogBrowseSpec.Factory> specFactoryProvider) {
    // Wraps the same four providers in a new instance without resolving any of them.
    return new CatalogBrowseViewModel_Dependencies_Factory(resourcesProvider, menuControllerProvider, analyticsTrackerProvider, specFactoryProvider);
  }
}

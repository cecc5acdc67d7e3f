/*
 * Implements dagger.internal.Factory for HomeWallTileViewModel.Factory by holding one provider per
 * constructor dependency. Each get call resolves those providers and builds a fresh Factory. As a
 * result, the storefront configuration is read, and the no-storefront check applied, on every call
 * rather than once.
 */
package com.solletix.core.viewmodels.home;

import android.content.Context;

import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeWallTileViewModel_Factory_Factory implements Factory<HomeWallTileViewModel.Factory> {
  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  // This provider is resolved only inside get, so the current storefront is looked up at that
  // moment.
  private final Provider<StorefrontApiController> sfApiControllerProvider;

  private final Provider<Resources> resourcesProvider;

  // Unlike the other providers, this one is passed through unresolved, so product list tiles
  // receive the provider rather than a view model.
  private final Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider;

  private final Provider<VisitorManager> visitorManagerProvider;

  public HomeWallTileViewModel_Factory_Factory(Provider<ImageService> imageServiceProvider,
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider,
      Provider<StorefrontApiController> sfApiControllerProvider,
      Provider<Resources> resourcesProvider,
      Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider,
      Provider<VisitorManager> visitorManagerProvider) {
    this.imageServiceProvider = imageServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.sfApiControllerProvider = sfApiControllerProvider;
    this.resourcesProvider = resourcesProvider;
    this.horizontalProductListViewModelProvider = horizontalProductListViewModelProvider;
    this.visitorManagerProvider = visitorManagerProvider;
  }

  @Override
  public HomeWallTileViewModel.Factory get() {
    // An IllegalStateException thrown by the Factory constructor when no storefront is current
    // propagates out of get.
    return new HomeWallTileViewModel.Factory(
        imageServiceProvider.get(),
        preferencesProvider.get(),
        contextProvider.get(),
        sfApiControllerProvider.get(),
        resourcesProvider.get(),
        horizontalProductListViewModelProvider,
        visitorManagerProvider.get());
  }

  // This method only stores the given providers; none is resolved until get is called.
  public static Factory<HomeWallTileViewModel.Factory> create(
      Provider<ImageService> imageServiceProvider, Provider<Preferences> preferencesProvider,
      Provider<Context> contextProvider, Provider<StorefrontApiController> sfApiControllerProvider,
      Provider<Resources> resourcesProvider,
      Provider<HorizontalProductListViewModel> horizontalProductListViewModelProvider,
      Provider<VisitorManager> visitorManagerProvider) {
    return new HomeWallTileViewModel_Factory_Factory(imageServiceProvider, preferencesProvider, contextProvider, sfApiControllerProvider, resourcesProvider, horizontalProductListViewModelProvider, visitorManagerProvider);
  }
}

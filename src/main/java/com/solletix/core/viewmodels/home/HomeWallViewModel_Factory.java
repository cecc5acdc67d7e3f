/*
 * Dagger factory that builds a HomeWallViewModel through its public injected constructor. Each of
 * the nine dependencies comes from its own Provider, and the providers are asked only inside
 * get(). Every get() call therefore creates a new view model from whatever the providers return at
 * that moment.
 */
package com.solletix.core.viewmodels.home;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.repositories.HomeWallRepository;
import com.solletix.core.repositories.HomeWallTilePreloadManager;
import com.solletix.core.repositories.UserProductListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeWallViewModel_Factory implements Factory<HomeWallViewModel> {
  private final Provider<HomeWallRepository> repositoryProvider;

  private final Provider<HomeWallTileViewModel.Factory> tileViewModelFactoryProvider;

  private final Provider<Cache> videoCacheProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<HomeWallTilePreloadManager> homewallTilePreloadManagerProvider;

  private final Provider<VisitorManager> visitorManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs, so building the factory has
   * no side effects on the dependencies.
   */
  public HomeWallViewModel_Factory(Provider<HomeWallRepository> repositoryProvider,
      Provider<HomeWallTileViewModel.Factory> tileViewModelFactoryProvider,
      Provider<Cache> videoCacheProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Resources> resourcesProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<HomeWallTilePreloadManager> homewallTilePreloadManagerProvider,
      Provider<VisitorManager> visitorManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tileViewModelFactoryProvider = tileViewModelFactoryProvider;
    this.videoCacheProvider = videoCacheProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.resourcesProvider = resourcesProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.homewallTilePreloadManagerProvider = homewallTilePreloadManagerProvider;
    this.visitorManagerProvider = visitorManagerProvider;
  }

  /**
   * Passes the dependencies in the order the public constructor expects. That constructor adds the
   * default cache-key function itself, so the factory needs no provider for it.
   */
  @Override
  public HomeWallViewModel get() {
    return new HomeWallViewModel(repositoryProvider.get(), tileViewModelFactoryProvider.get(),
        videoCacheProvider.get(), analyticsTrackerProvider.get(), resourcesProvider.get(),
        userProductListRepositoryProvider.get(), storefrontApiControllerProvider.get(),
        homewallTilePreloadManagerProvider.get(), visitorManagerProvider.get());
  }

  /**
   * Static entry point that builds the same factory as the constructor from the nine providers, in
   * the same order.
   */
  public static Factory<HomeWallViewModel> create(Provider<HomeWallRepository> repositoryProvider,
      Provider<HomeWallTileViewModel.Factory> tileViewModelFactoryProvider,
      Provider<Cache> videoCacheProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Resources> resourcesProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<HomeWallTilePreloadManager> homewallTilePreloadManagerProvider,
      Provider<VisitorManager> visitorManagerProvider) {
    return new HomeWallViewModel_Factory(repositoryProvider, tileViewModelFactoryProvider, videoCacheProvider, analyticsTrackerProvider, resourcesProvider, userProductListRepositoryProvider, storefrontApiControllerProvider, homewallTilePreloadManagerProvider, visitorManagerProvider);
  }
}

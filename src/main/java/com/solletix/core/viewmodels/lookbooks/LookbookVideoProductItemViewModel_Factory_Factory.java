/*
 * Dagger binding for LookbookVideoProductItemViewModel.Factory that stores eight providers and
 * resolves all of them each time get runs, returning a new Factory per call. The Factory it builds
 * is the one LookbookVideoProductDrawerViewModel_Factory_Factory requests, so the drawer binding
 * depends on this one.
 */
package com.solletix.core.viewmodels.lookbooks;

import android.content.Context;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.viewmodels.ProductInfoViewModel;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("All")
public final class LookbookVideoProductItemViewModel_Factory_Factory implements Factory<LookbookVideoProductItemViewModel.Factory> {

  private final Provider<ImageService> imageServiceProvider;

  /**
   * The app's own Resources type from the library package, not the Android class; the Android
   * Context arrives separately below.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Scheduler> mainThreadProvider;

  /**
   * Supplies the factory for product info view models, passed on as the seventh argument.
   */
  private final Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider;

  /**
   * Supplies the user product list repository, passed last.
   */
  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  public LookbookVideoProductItemViewModel_Factory_Factory(
      Provider<ImageService> imageServiceProvider, Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Scheduler> mainThreadProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider) {
    this.imageServiceProvider = imageServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.productInfoViewModelFactoryProvider = productInfoViewModelFactoryProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
  }

  @Override
  public LookbookVideoProductItemViewModel.Factory get() {
    // Arguments follow the Factory constructor's order; each provider is read on every call, so
    // whether two Factories share a dependency depends on that provider.
    return new LookbookVideoProductItemViewModel.Factory(imageServiceProvider.get(), resourcesProvider.get(), contextProvider.get(), storefrontApiControllerProvider.get(), analyticsTrackerProvider.get(), mainThreadProvider.get(), productInfoViewModelFactoryProvider.get(), userProductListRepositoryProvider.get());
  }

  public static Factory<LookbookVideoProductItemViewModel.Factory> create(
      Provider<ImageService> imageServiceProvider, Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Scheduler> mainThreadProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider) {
    // Static entry point that only stores the eight providers; nothing is resolved until get.
    return new LookbookVideoProductItemViewModel_Factory_Factory(imageServiceProvider, resourcesProvider, contextProvider, storefrontApiControllerProvider, analyticsTrackerProvider, mainThreadProvider, productInfoViewModelFactoryProvider, userProductListRepositoryProvider);
  }
}

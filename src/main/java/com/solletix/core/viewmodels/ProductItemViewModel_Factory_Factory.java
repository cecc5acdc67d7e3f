/*
 * Supplies ProductItemViewModel.Factory to the dependency graph. It keeps one Provider per
 * constructor argument and resolves them only when get() is called. Each get() call pulls a value
 * from all eight providers and builds a new Factory, passing them in the constructor's order:
 * configuration, image service, resources, info view model factory, product list repository,
 * storefront controller, context, analytics tracker.
 */
package com.solletix.core.viewmodels;

import android.content.Context;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.repositories.UserProductListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is resolved at construction, so providers for dependencies that are not ready yet can be
 * passed in safely and are only read later in get().
 */
public final class ProductItemViewModel_Factory_Factory
    implements Factory<ProductItemViewModel.Factory> {
  private final Provider<StoreConfiguration> configurationProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider;

  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Stores the providers unchanged. Their order mirrors the Factory constructor, and a swapped
   * pair of the same type would compile but wire the wrong dependency.
   */
  public ProductItemViewModel_Factory_Factory(
      Provider<StoreConfiguration> configurationProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Resources> resourcesProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.configurationProvider = configurationProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.productInfoViewModelFactoryProvider = productInfoViewModelFactoryProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Each call asks every provider again, so whether the dependencies are shared or fresh depends
   * on how each provider is bound, not on this class.
   */
  @Override
  public ProductItemViewModel.Factory get() {
    return new ProductItemViewModel.Factory(
        configurationProvider.get(),
        imageServiceProvider.get(),
        resourcesProvider.get(),
        productInfoViewModelFactoryProvider.get(),
        userProductListRepositoryProvider.get(),
        storefrontApiControllerProvider.get(),
        contextProvider.get(),
        analyticsTrackerProvider.get());
  }

  /**
   * Static entry point that wraps the eight providers in a new instance without resolving any of
   * them.
   */
  public static Factory<ProductItemViewModel.Factory> create(
      Provider<StoreConfiguration> configurationProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Resources> resourcesProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ProductItemViewModel_Factory_Factory(
        configurationProvider,
        imageServiceProvider,
        resourcesProvider,
        productInfoViewModelFactoryProvider,
        userProductListRepositoryProvider,
        storefrontApiControllerProvider,
        contextProvider,
        analyticsTrackerProvider);
  }
}

/*
 * Implements Dagger's Factory to supply ProductDetailItemViewModel.Factory. It keeps one Provider
 * for each dependency of that factory's constructor. On every get() it asks each provider for a
 * value and passes them in constructor order. The static create() only wraps the constructor.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetViewModel;
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory;
import com.solletix.core.viewmodels.detail.BuyProductViewModel;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionStackViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger calls get() on this to obtain the factory that is then injected wherever
 * ProductDetailItemViewModel.Factory is needed.
 */
public final class ProductDetailItemViewModel_Factory_Factory
        implements Factory<ProductDetailItemViewModel.Factory> {
  /**
   * Each Provider field matches one constructor parameter of ProductDetailItemViewModel.Factory,
   * from resources down to storeConfiguration.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<GalleryViewModel.Factory> galleryViewModelFactoryProvider;

  private final Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider;

  private final Provider<ProductDescriptionStackViewModel.Factory>
      descriptionStackViewModelFactoryProvider;

  private final Provider<BuyProductViewModel.Factory> buyProductViewModelFactoryProvider;

  private final Provider<ProductConfiguratorFactory> productConfiguratorFactoryProvider;

  private final Provider<ConfigurationSheetViewModel.Factory>
      configurationSheetViewModelFactoryProvider;

  private final Provider<CartCoordinator> cartCoordinatorProvider;

  private final Provider<UserProductListRepository> userProductListRepositoryProvider;

  private final Provider<StoreTheme> themeProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  /**
   * Only stores the providers; no provider is asked for a value until get() runs.
   */
  public ProductDetailItemViewModel_Factory_Factory(
      Provider<Resources> resourcesProvider,
      Provider<GalleryViewModel.Factory> galleryViewModelFactoryProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider,
      Provider<ProductDescriptionStackViewModel.Factory>
          descriptionStackViewModelFactoryProvider,
      Provider<BuyProductViewModel.Factory> buyProductViewModelFactoryProvider,
      Provider<ProductConfiguratorFactory> productConfiguratorFactoryProvider,
      Provider<ConfigurationSheetViewModel.Factory>
          configurationSheetViewModelFactoryProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<StoreTheme> themeProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.resourcesProvider = resourcesProvider;
    this.galleryViewModelFactoryProvider = galleryViewModelFactoryProvider;
    this.productInfoViewModelFactoryProvider = productInfoViewModelFactoryProvider;
    this.descriptionStackViewModelFactoryProvider = descriptionStackViewModelFactoryProvider;
    this.buyProductViewModelFactoryProvider = buyProductViewModelFactoryProvider;
    this.productConfiguratorFactoryProvider = productConfiguratorFactoryProvider;
    this.configurationSheetViewModelFactoryProvider = configurationSheetViewModelFactoryProvider;
    this.cartCoordinatorProvider = cartCoordinatorProvider;
    this.userProductListRepositoryProvider = userProductListRepositoryProvider;
    this.themeProvider = themeProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  /**
   * Each call builds a new ProductDetailItemViewModel.Factory. Whether its dependencies are new or
   * reused instances depends on how each Provider is bound.
   */
  @Override
  public ProductDetailItemViewModel.Factory get() {
    // Arguments follow the Factory constructor's parameter order. Every parameter has a distinct
    // type, so a reordered or missing argument fails to compile instead of wiring the wrong
    // dependency.
    return new ProductDetailItemViewModel.Factory(
        resourcesProvider.get(),
        galleryViewModelFactoryProvider.get(),
        productInfoViewModelFactoryProvider.get(),
        descriptionStackViewModelFactoryProvider.get(),
        buyProductViewModelFactoryProvider.get(),
        productConfiguratorFactoryProvider.get(),
        configurationSheetViewModelFactoryProvider.get(),
        cartCoordinatorProvider.get(),
        userProductListRepositoryProvider.get(),
        themeProvider.get(),
        analyticsTrackerProvider.get(),
        storeConfigurationProvider.get());
  }

  /**
   * Static entry point taking the same twelve providers in the same order as the constructor,
   * returned as the Dagger Factory interface type.
   */
  public static Factory<ProductDetailItemViewModel.Factory> create(
      Provider<Resources> resourcesProvider,
      Provider<GalleryViewModel.Factory> galleryViewModelFactoryProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider,
      Provider<ProductDescriptionStackViewModel.Factory>
          descriptionStackViewModelFactoryProvider,
      Provider<BuyProductViewModel.Factory> buyProductViewModelFactoryProvider,
      Provider<ProductConfiguratorFactory> productConfiguratorFactoryProvider,
      Provider<ConfigurationSheetViewModel.Factory>
          configurationSheetViewModelFactoryProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<UserProductListRepository> userProductListRepositoryProvider,
      Provider<StoreTheme> themeProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    // Returns a new instance on each call, with no caching of providers or of the built factory.
    return new ProductDetailItemViewModel_Factory_Factory(
        resourcesProvider,
        galleryViewModelFactoryProvider,
        productInfoViewModelFactoryProvider,
        descriptionStackViewModelFactoryProvider,
        buyProductViewModelFactoryProvider,
        productConfiguratorFactoryProvider,
        configurationSheetViewModelFactoryProvider,
        cartCoordinatorProvider,
        userProductListRepositoryProvider,
        themeProvider,
        analyticsTrackerProvider,
        storeConfigurationProvider);
  }
}

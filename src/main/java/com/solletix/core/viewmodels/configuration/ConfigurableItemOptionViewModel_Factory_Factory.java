/*
 * Builds ConfigurableItemOptionViewModel.Factory instances for dependency injection from six
 * providers. The context, resources, price pair factory and storefront controller are resolved
 * each time get is called. The image service and store configuration providers are passed on
 * unresolved, so those two are looked up again for every option view model the built factory
 * creates.
 */
package com.solletix.core.viewmodels.configuration;

import android.content.Context;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.viewmodels.PricePairViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurableItemOptionViewModel_Factory_Factory
    implements Factory<ConfigurableItemOptionViewModel.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<StoreConfiguration> configurationProvider;

  private final Provider<PricePairViewModel.Factory> pricePairViewModelFactoryProvider;

  private final Provider<StorefrontApiController> sfApiControllerProvider;

  /**
   * Only stores the providers; none of them is called before get.
   */
  public ConfigurableItemOptionViewModel_Factory_Factory(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<ImageService> imageServiceProvider, Provider<StoreConfiguration> configurationProvider, Provider<PricePairViewModel.Factory> pricePairViewModelFactoryProvider, Provider<StorefrontApiController> sfApiControllerProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.configurationProvider = configurationProvider;
    this.pricePairViewModelFactoryProvider = pricePairViewModelFactoryProvider;
    this.sfApiControllerProvider = sfApiControllerProvider;
  }

  @Override
  public ConfigurableItemOptionViewModel.Factory get() {
    // Each call returns a new factory; nothing is cached at this level.
    return new ConfigurableItemOptionViewModel.Factory(contextProvider.get(), resourcesProvider.get(), imageServiceProvider, configurationProvider, pricePairViewModelFactoryProvider.get(), sfApiControllerProvider.get());
  }

  /**
   * Static helper that wraps the six providers in a new instance without querying any of them.
   */
  public static Factory<ConfigurableItemOptionViewModel.Factory> create(Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<ImageService> imageServiceProvider, Provider<StoreConfiguration> configurationProvider, Provider<PricePairViewModel.Factory> pricePairViewModelFactoryProvider, Provider<StorefrontApiController> sfApiControllerProvider) {  
    return new ConfigurableItemOptionViewModel_Factory_Factory(contextProvider, resourcesProvider, imageServiceProvider, configurationProvider, pricePairViewModelFactoryProvider, sfApiControllerProvider);
  }
}

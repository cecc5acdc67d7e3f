/*
 * Builds ConfigurationSheetPageViewModel.Factory instances for dependency injection. Resources and
 * the storefront controller are resolved on each get. The provider for the option view model
 * factory is passed on unresolved, so that factory is looked up once for each page the built
 * factory creates.
 */
package com.solletix.core.viewmodels.configuration;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationSheetPageViewModel_Factory_Factory
    implements Factory<ConfigurationSheetPageViewModel.Factory> {
  private final Provider<ConfigurableItemOptionViewModel.Factory> optionViewModelFactoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  public ConfigurationSheetPageViewModel_Factory_Factory(Provider<ConfigurableItemOptionViewModel.Factory> optionViewModelFactoryProvider, Provider<Resources> resourcesProvider, Provider<StorefrontApiController> storefrontApiControllerProvider) {
    this.optionViewModelFactoryProvider = optionViewModelFactoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
  }

  @Override
  public ConfigurationSheetPageViewModel.Factory get() {
    // Every call yields a new factory; nothing is cached at this level.
    return new ConfigurationSheetPageViewModel.Factory(optionViewModelFactoryProvider, resourcesProvider.get(), storefrontApiControllerProvider.get());
  }

  /**
   * Only wraps the three providers; none is queried before get.
   */
  public static Factory<ConfigurationSheetPageViewModel.Factory> create(Provider<ConfigurableItemOptionViewModel.Factory> optionViewModelFactoryProvider, Provider<Resources> resourcesProvider, Provider<StorefrontApiController> storefrontApiControllerProvider) {  
    return new ConfigurationSheetPageViewModel_Factory_Factory(optionViewModelFactoryProvider, resourcesProvider, storefrontApiControllerProvider);
  }
}

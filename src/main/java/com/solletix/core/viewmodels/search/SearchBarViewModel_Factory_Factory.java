/*
 * Dagger factory for SearchBarViewModel.Factory, resolving the resources and store configuration
 * providers each time get() runs and passing them to a new Factory.
 */
package com.solletix.core.viewmodels.search;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchBarViewModel_Factory_Factory implements Factory<SearchBarViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public SearchBarViewModel_Factory_Factory(Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.resourcesProvider = resourcesProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  @Override
  public SearchBarViewModel.Factory get() {
    // Each call yields a separate Factory; the SearchBarViewModel instances are only made later by
    // its create().
    return new SearchBarViewModel.Factory(resourcesProvider.get(), storeConfigurationProvider.get());
  }

  /**
   * Static shortcut equivalent to the constructor.
   */
  public static Factory<SearchBarViewModel.Factory> create(Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    return new SearchBarViewModel_Factory_Factory(resourcesProvider, storeConfigurationProvider);
  }
}

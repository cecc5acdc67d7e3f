/*
 * Dagger factory that builds a TopLevelNavigationManager from three providers: the storefront API
 * controller, the lookbook repository and the store configuration. The constructor and the static
 * create method only store the providers. Each get() asks every provider for an instance and
 * passes the instances to the manager's constructor in that order.
 */
package com.solletix.core.library.util;

import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.repositories.LookbookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopLevelNavigationManager_Factory implements Factory<TopLevelNavigationManager> {
  private final Provider<StorefrontApiController> sfApiControllerProvider;

  private final Provider<LookbookRepository> lookbookRepositoryProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public TopLevelNavigationManager_Factory(
      Provider<StorefrontApiController> sfApiControllerProvider,
      Provider<LookbookRepository> lookbookRepositoryProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.sfApiControllerProvider = sfApiControllerProvider;
    this.lookbookRepositoryProvider = lookbookRepositoryProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  @Override 
  public TopLevelNavigationManager get() {
    // A new manager is built on every call; whether its dependencies are shared between managers
    // depends on how the providers supplying them are scoped.
    return new TopLevelNavigationManager(
        sfApiControllerProvider.get(),
        lookbookRepositoryProvider.get(),
        storeConfigurationProvider.get());
  }

  public static Factory<TopLevelNavigationManager> create(
      Provider<StorefrontApiController> sfApiControllerProvider,
      Provider<LookbookRepository> lookbookRepositoryProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    return new TopLevelNavigationManager_Factory(sfApiControllerProvider, lookbookRepositoryProvider,
        storeConfigurationProvider);
  }
}

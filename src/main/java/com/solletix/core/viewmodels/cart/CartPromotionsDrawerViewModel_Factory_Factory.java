/*
 * Builds CartPromotionsDrawerViewModel.Factory instances for dependency injection from one
 * Provider per constructor argument. Each provider is stored by the constructor or the static
 * create method and is resolved only inside get(). Every get() call therefore asks each provider
 * again and returns a new Factory. Whether those dependencies are shared instances depends on the
 * providers' own scoping. The argument order in get() must match the Factory constructor, because
 * neighbouring providers share types only by position.
 */
package com.solletix.core.viewmodels.cart;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.SystemUtilProvider;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Implements Dagger's internal Factory contract so the injector can obtain the promotions drawer
 * factory on demand.
 */
public final class CartPromotionsDrawerViewModel_Factory_Factory implements Factory<CartPromotionsDrawerViewModel.Factory> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CartCoordinator> cartCoordinatorProvider;

  private final Provider<CartPromotionsDrawerItemViewModel.Factory> itemFactoryProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<SystemUtilProvider> systemUtilProvider;

  private final Provider<StorefrontApiController> sfApiControllerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<Resources> resourcesProvider;

  public CartPromotionsDrawerViewModel_Factory_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<CartPromotionsDrawerItemViewModel.Factory> itemFactoryProvider,
      Provider<Scheduler> mainThreadProvider, Provider<SystemUtilProvider> systemUtilProvider,
      Provider<StorefrontApiController> sfApiControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Resources> resourcesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.cartCoordinatorProvider = cartCoordinatorProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.sfApiControllerProvider = sfApiControllerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CartPromotionsDrawerViewModel.Factory get() {
    return new CartPromotionsDrawerViewModel.Factory(apiServiceProvider.get(), accountManagerProvider.get(), cartCoordinatorProvider.get(), itemFactoryProvider.get(), mainThreadProvider.get(), systemUtilProvider.get(), sfApiControllerProvider.get(), storeConfigurationProvider.get(), resourcesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, kept so callers can build the factory
   * without referencing it directly.
   */
  public static Factory<CartPromotionsDrawerViewModel.Factory> create(
      Provider<ApiService> apiServiceProvider, Provider<AccountManager> accountManagerProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<CartPromotionsDrawerItemViewModel.Factory> itemFactoryProvider,
      Provider<Scheduler> mainThreadProvider, Provider<SystemUtilProvider> systemUtilProvider,
      Provider<StorefrontApiController> sfApiControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Resources> resourcesProvider) {
    return new CartPromotionsDrawerViewModel_Factory_Factory(apiServiceProvider, accountManagerProvider, cartCoordinatorProvider, itemFactoryProvider, mainThreadProvider, systemUtilProvider, sfApiControllerProvider, storeConfigurationProvider, resourcesProvider);
  }
}

/*
 * Builds the bundle of services that the order detail view model needs. It holds one provider for
 * each of ten services, and each get call asks every provider for its current instance and passes
 * all ten to the Dependencies constructor. The static create method and the public constructor
 * build the same thing. The factory keeps no state beyond the provider references it is given.
 */
package com.solletix.core.viewmodels.orders;

import android.content.Context;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.repositories.OrderRepository;
import com.solletix.core.repositories.ProductRepository;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Its fields are fixed at construction, so one factory instance always draws from the same ten
 * providers.
 */
public final class OrderHistoryDetailViewModel_Dependencies_Factory implements Factory<OrderHistoryDetailViewModel.Dependencies> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<OrderRepository> repositoryProvider;

  /**
   * The detail bundle adds product, account and country services that the overview bundle does not
   * take.
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CountriesApiController> countriesApiControllerProvider;

  /**
   * Supplies an RxJava 3 Scheduler, while the overlay view model in this package tree works with
   * RxJava 1 schedulers; it is passed as the last Dependencies argument.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  /**
   * Only stores the providers; none of them is called here, so nothing is resolved until get runs.
   */
  public OrderHistoryDetailViewModel_Dependencies_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider, Provider<OrderRepository> repositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CountriesApiController> countriesApiControllerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.repositoryProvider = repositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.countriesApiControllerProvider = countriesApiControllerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public OrderHistoryDetailViewModel.Dependencies get() {
    // Each call resolves all ten providers again and builds a new Dependencies object; whether the
    // services inside are shared across calls depends on what each provider returns. Arguments
    // follow the constructor's parameter order, with context first and the main-thread scheduler
    // last.
    return new OrderHistoryDetailViewModel.Dependencies(contextProvider.get(), resourcesProvider.get(), repositoryProvider.get(), productRepositoryProvider.get(), imageServiceProvider.get(), storefrontApiControllerProvider.get(), storeConfigurationProvider.get(), accountManagerProvider.get(), countriesApiControllerProvider.get(), mainThreadSchedulerProvider.get());
  }

  public static Factory<OrderHistoryDetailViewModel.Dependencies> create(
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<OrderRepository> repositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CountriesApiController> countriesApiControllerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    // Equivalent to calling the constructor, but it returns the Factory interface, so callers
    // depend only on get.
    return new OrderHistoryDetailViewModel_Dependencies_Factory(contextProvider, resourcesProvider, repositoryProvider, productRepositoryProvider, imageServiceProvider, storefrontApiControllerProvider, storeConfigurationProvider, accountManagerProvider, countriesApiControllerProvider, mainThreadSchedulerProvider);
  }
}

/*
 * Builds the services bundle for the order overview view model from seven providers. It resolves
 * all of them on each get call and passes them to the Dependencies constructor. It takes fewer
 * services than the detail bundle: there is no product repository, account manager or countries
 * controller.
 */
package com.solletix.core.viewmodels.orders;

import android.content.Context;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.repositories.OrderRepository;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class OrderHistoryOverviewViewModel_Dependencies_Factory implements Factory<OrderHistoryOverviewViewModel.Dependencies> {
  /**
   * Resources comes before Context here, the reverse of the detail factory, because it matches
   * this Dependencies constructor's parameter order.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OrderRepository> repositoryProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  /**
   * An RxJava 3 Scheduler, passed last, as in the detail bundle.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  /**
   * Stores the providers without calling them.
   */
  public OrderHistoryOverviewViewModel_Dependencies_Factory(Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider, Provider<OrderRepository> repositoryProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public OrderHistoryOverviewViewModel.Dependencies get() {
    // Resolves every provider each time and returns a new bundle; the arguments keep the
    // constructor order, with resources before context.
    return new OrderHistoryOverviewViewModel.Dependencies(resourcesProvider.get(), contextProvider.get(), repositoryProvider.get(), imageServiceProvider.get(), storefrontApiControllerProvider.get(), storeConfigurationProvider.get(), mainThreadSchedulerProvider.get());
  }

  public static Factory<OrderHistoryOverviewViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider, Provider<Context> contextProvider,
      Provider<OrderRepository> repositoryProvider, Provider<ImageService> imageServiceProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    // Equivalent to the constructor, exposed through the Factory interface.
    return new OrderHistoryOverviewViewModel_Dependencies_Factory(resourcesProvider, contextProvider, repositoryProvider, imageServiceProvider, storefrontApiControllerProvider, storeConfigurationProvider, mainThreadSchedulerProvider);
  }
}

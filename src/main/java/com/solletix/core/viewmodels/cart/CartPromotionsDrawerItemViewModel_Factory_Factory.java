/*
 * Supplies CartPromotionsDrawerItemViewModel.Factory instances for Dagger. Each get() resolves the
 * resources, the scheduler and the image service from their providers and passes them to the
 * factory's constructor in that order, building a new factory on every call.
 */
package com.solletix.core.viewmodels.cart;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CartPromotionsDrawerItemViewModel_Factory_Factory implements Factory<CartPromotionsDrawerItemViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  /**
   * This provider must supply the scheduler bound as "mainThread", because the built factory uses
   * it to deliver add-button enablement on that thread.
   */
  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<ImageService> imageServiceProvider;

  public CartPromotionsDrawerItemViewModel_Factory_Factory(Provider<Resources> resourcesProvider,
      Provider<Scheduler> mainThreadProvider, Provider<ImageService> imageServiceProvider) {
    this.resourcesProvider = resourcesProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.imageServiceProvider = imageServiceProvider;
  }

  @Override
  public CartPromotionsDrawerItemViewModel.Factory get() {
    return new CartPromotionsDrawerItemViewModel.Factory(resourcesProvider.get(), mainThreadProvider.get(), imageServiceProvider.get());
  }

  /**
   * Gives the same result as calling the constructor directly with these providers.
   */
  public static Factory<CartPromotionsDrawerItemViewModel.Factory> create(
      Provider<Resources> resourcesProvider, Provider<Scheduler> mainThreadProvider,
      Provider<ImageService> imageServiceProvider) {
    return new CartPromotionsDrawerItemViewModel_Factory_Factory(resourcesProvider, mainThreadProvider, imageServiceProvider);
  }
}

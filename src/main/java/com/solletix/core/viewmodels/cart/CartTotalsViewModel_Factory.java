/*
 * Supplies CartTotalsViewModel instances for Dagger. Each get() call pulls a store configuration,
 * a scheduler and a cart coordinator from their providers and calls the three-argument
 * constructor, so animations are never suppressed through this path. Whether two calls share these
 * dependencies depends on how the providers are bound.
 */
package com.solletix.core.viewmodels.cart;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CartTotalsViewModel_Factory implements Factory<CartTotalsViewModel> {
  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Holds a CartCoordinator despite its name, because the coordinator is what the constructor uses
   * as its TotalsProvider.
   */
  private final Provider<CartCoordinator> totalsProvider;

  public CartTotalsViewModel_Factory(Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> schedulerProvider, Provider<CartCoordinator> totalsProvider) {
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.schedulerProvider = schedulerProvider;
    this.totalsProvider = totalsProvider;
  }

  @Override
  public CartTotalsViewModel get() {
    return new CartTotalsViewModel(storeConfigurationProvider.get(), schedulerProvider.get(), totalsProvider.get());
  }

  public static Factory<CartTotalsViewModel> create(Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> schedulerProvider, Provider<CartCoordinator> totalsProvider) {
    return new CartTotalsViewModel_Factory(storeConfigurationProvider, schedulerProvider, totalsProvider);
  }
}

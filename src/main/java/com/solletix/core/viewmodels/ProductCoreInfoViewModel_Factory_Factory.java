/*
 * Supplies ProductCoreInfoViewModel.Factory instances to Dagger, resolving StoreConfiguration from
 * its provider and passing it to the nested factory's injected constructor.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductCoreInfoViewModel_Factory_Factory
    implements Factory<ProductCoreInfoViewModel.Factory> {
  private final Provider<StoreConfiguration> configurationProvider;

  public ProductCoreInfoViewModel_Factory_Factory(
      Provider<StoreConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProductCoreInfoViewModel.Factory get() {
    // The provider is asked on every call, so each nested Factory gets the configuration current
    // at that moment.
    return new ProductCoreInfoViewModel.Factory(configurationProvider.get());
  }

  public static Factory<ProductCoreInfoViewModel.Factory> create(
      Provider<StoreConfiguration> configurationProvider) {
    return new ProductCoreInfoViewModel_Factory_Factory(configurationProvider);
  }
}

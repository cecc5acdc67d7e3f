/*
 * Supplies PricePairViewModel.Factory instances to Dagger, taking Resources and StoreConfiguration
 * from two providers. create wraps the two providers in this factory. Each get() resolves both
 * providers again and passes them to the nested factory's injected constructor.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PricePairViewModel_Factory_Factory
    implements Factory<PricePairViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreConfiguration> configurationProvider;

  public PricePairViewModel_Factory_Factory(
      Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> configurationProvider) {
    this.resourcesProvider = resourcesProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PricePairViewModel.Factory get() {
    // A new nested Factory is built on every call. Its create method then binds these dependencies
    // to a particular price stream.
    return new PricePairViewModel.Factory(resourcesProvider.get(), configurationProvider.get());
  }

  public static Factory<PricePairViewModel.Factory> create(
      Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> configurationProvider) {
    return new PricePairViewModel_Factory_Factory(resourcesProvider, configurationProvider);
  }
}

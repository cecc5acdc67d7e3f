/*
 * Dagger factory for ProductConfiguratorFactory that resolves the data core, repository and store
 * configuration from their providers and passes them to the constructor.
 */
package com.solletix.core.viewmodels.configuration;

import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.repositories.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductConfiguratorFactory_Factory implements Factory<ProductConfiguratorFactory> {
  private final Provider<DataCore> dataCoreProvider;

  private final Provider<ProductRepository> repositoryProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public ProductConfiguratorFactory_Factory(
      Provider<DataCore> dataCoreProvider,
      Provider<ProductRepository> repositoryProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.dataCoreProvider = dataCoreProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  @Override
  public ProductConfiguratorFactory get() {
    return new ProductConfiguratorFactory(
        dataCoreProvider.get(), repositoryProvider.get(), storeConfigurationProvider.get());
  }

  /**
   * Static entry point that only wraps the three providers, like the constructor.
   */
  public static Factory<ProductConfiguratorFactory> create(
      Provider<DataCore> dataCoreProvider,
      Provider<ProductRepository> repositoryProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    return new ProductConfiguratorFactory_Factory(
        dataCoreProvider, repositoryProvider, storeConfigurationProvider);
  }
}

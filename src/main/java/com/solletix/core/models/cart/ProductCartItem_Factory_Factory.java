/*
 * Supplies ProductCartItem.Factory for Dagger injection by holding providers for the database,
 * product repository and configurator factory. The static create only wraps the three providers,
 * so no dependency is resolved until get is called; each get then pulls one value from every
 * provider and builds a new Factory from them, in the order its constructor takes.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.realm.Database;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductCartItem_Factory_Factory implements Factory<ProductCartItem.Factory> {
  private final Provider<Database> dbProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<ProductConfiguratorFactory> configuratorFactoryProvider;

  public ProductCartItem_Factory_Factory(
      Provider<Database> dbProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProductConfiguratorFactory> configuratorFactoryProvider) {
    this.dbProvider = dbProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.configuratorFactoryProvider = configuratorFactoryProvider;
  }

  @Override
  public ProductCartItem.Factory get() {
    // Provider values are fetched on each call rather than cached here.
    return new ProductCartItem.Factory(
        dbProvider.get(), productRepositoryProvider.get(), configuratorFactoryProvider.get());
  }

  public static Factory<ProductCartItem.Factory> create(
      Provider<Database> dbProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<ProductConfiguratorFactory> configuratorFactoryProvider) {
    return new ProductCartItem_Factory_Factory(
        dbProvider, productRepositoryProvider, configuratorFactoryProvider);
  }
}

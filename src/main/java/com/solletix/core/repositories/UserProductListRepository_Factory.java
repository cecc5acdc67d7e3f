/*
 * Dagger Factory that builds a new UserProductListRepository from the Database and
 * ProductRepository providers, resolving both on every get() call.
 */
package com.solletix.core.repositories;

import com.solletix.core.library.realm.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProductListRepository_Factory implements Factory<UserProductListRepository> {
  private final Provider<Database> databaseProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  public UserProductListRepository_Factory(Provider<Database> databaseProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.databaseProvider = databaseProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public UserProductListRepository get() {
    return new UserProductListRepository(databaseProvider.get(), productRepositoryProvider.get());
  }

  /**
   * Static creator that stores the two providers without calling them.
   */
  public static Factory<UserProductListRepository> create(Provider<Database> databaseProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new UserProductListRepository_Factory(databaseProvider, productRepositoryProvider);
  }
}

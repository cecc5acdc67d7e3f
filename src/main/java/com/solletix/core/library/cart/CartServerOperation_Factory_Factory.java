/*
 * Dagger provider that creates a CartServerOperation.Factory from the ApiService, Database and
 * main-thread Scheduler supplied by its three providers.
 */
package com.solletix.core.library.cart;

import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.realm.Database;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CartServerOperation_Factory_Factory implements Factory<CartServerOperation.Factory> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<Scheduler> mainThreadProvider;

  public CartServerOperation_Factory_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Database> databaseProvider, Provider<Scheduler> mainThreadProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.databaseProvider = databaseProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public CartServerOperation.Factory get() {
    return new CartServerOperation.Factory(apiServiceProvider.get(), databaseProvider.get(), mainThreadProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new provider instance.
   */
  public static Factory<CartServerOperation.Factory> create(
      Provider<ApiService> apiServiceProvider, Provider<Database> databaseProvider,
      Provider<Scheduler> mainThreadProvider) {
    return new CartServerOperation_Factory_Factory(apiServiceProvider, databaseProvider, mainThreadProvider);
  }
}

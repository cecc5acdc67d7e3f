/*
 * Dagger Factory for ProductSelectionRepository. It stores one Provider per constructor dependency
 * and resolves them only in get(), passing the values in the constructor's parameter order: API
 * service, data core, parser, main-thread scheduler, performance monitor.
 */
package com.solletix.core.repositories;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.ProductParser;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ProductSelectionRepository_Factory implements Factory<ProductSelectionRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DataCore> dataCoreProvider;

  private final Provider<ProductParser> parserProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public ProductSelectionRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<DataCore> dataCoreProvider, Provider<ProductParser> parserProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataCoreProvider = dataCoreProvider;
    this.parserProvider = parserProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  /**
   * Each call asks every provider for a value and builds a new repository from them. Any change to
   * the repository's constructor needs matching changes here and in create.
   */
  @Override
  public ProductSelectionRepository get() {
    return new ProductSelectionRepository(apiServiceProvider.get(), dataCoreProvider.get(), parserProvider.get(), mainThreadSchedulerProvider.get(), firebasePerformanceProvider.get());
  }

  /**
   * Static entry point that only wraps the five providers. It calls none of them, so dependencies
   * are resolved only when get() runs.
   */
  public static Factory<ProductSelectionRepository> create(Provider<ApiService> apiServiceProvider,
      Provider<DataCore> dataCoreProvider, Provider<ProductParser> parserProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new ProductSelectionRepository_Factory(apiServiceProvider, dataCoreProvider, parserProvider, mainThreadSchedulerProvider, firebasePerformanceProvider);
  }
}

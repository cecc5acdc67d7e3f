/*
 * Creates ProductRepository instances from six injection providers. get() resolves each provider
 * at call time and passes the values positionally to the ProductRepository constructor, which
 * wraps the data core and stores the rest; every call to get() on this factory builds a new
 * instance. The two scheduler providers share one type, so only their position tells them apart.
 */
package com.solletix.core.repositories;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.library.datacore.ProductParser;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ProductRepository_Factory implements Factory<ProductRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DataCore> dataCoreProvider;

  private final Provider<ProductParser> parserProvider;

  /**
   * Passed fourth, into the parameter the repository uses as its computation scheduler for the
   * availability polling interval.
   */
  private final Provider<Scheduler> computationSchedulerProvider;

  /**
   * Passed fifth, as the main-thread scheduler; swapping it with the one above would run polling
   * ticks and parsing on each other's scheduler.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public ProductRepository_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<DataCore> dataCoreProvider,
      Provider<ProductParser> parserProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataCoreProvider = dataCoreProvider;
    this.parserProvider = parserProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  /**
   * Values are pulled from the providers on each call, not when the factory is made.
   */
  @Override
  public ProductRepository get() {
    return new ProductRepository(
        apiServiceProvider.get(),
        dataCoreProvider.get(),
        parserProvider.get(),
        computationSchedulerProvider.get(),
        mainThreadSchedulerProvider.get(),
        firebasePerformanceProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning the factory as Factory<ProductRepository>.
   */
  public static Factory<ProductRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<DataCore> dataCoreProvider,
      Provider<ProductParser> parserProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new ProductRepository_Factory(
        apiServiceProvider,
        dataCoreProvider,
        parserProvider,
        computationSchedulerProvider,
        mainThreadSchedulerProvider,
        firebasePerformanceProvider);
  }
}

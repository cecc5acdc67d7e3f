/*
 * Dagger Factory for StoreRepository. It keeps providers for the data core, an RxJava 3 scheduler,
 * the API service and a crash reporter, and on each get() passes their values, in that order, to a
 * new StoreRepository.
 */
package com.solletix.core.repositories;

import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoreRepository_Factory implements Factory<StoreRepository> {
  private final Provider<DataCore> dataCoreProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public StoreRepository_Factory(Provider<DataCore> dataCoreProvider,
      Provider<Scheduler> schedulerProvider, Provider<ApiService> apiServiceProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.dataCoreProvider = dataCoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public StoreRepository get() {
    return new StoreRepository(dataCoreProvider.get(), schedulerProvider.get(), apiServiceProvider.get(), crashReporterProvider.get());
  }

  /**
   * Static creator that only stores the four providers; nothing is resolved until get() runs.
   */
  public static Factory<StoreRepository> create(Provider<DataCore> dataCoreProvider,
      Provider<Scheduler> schedulerProvider, Provider<ApiService> apiServiceProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new StoreRepository_Factory(dataCoreProvider, schedulerProvider, apiServiceProvider, crashReporterProvider);
  }
}

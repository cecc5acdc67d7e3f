/*
 * Creates HomeWallRepository instances from four injection providers. Each get() reads every
 * provider once and passes the values in the constructor's order of data core, scheduler, API
 * service and crash reporter, so every call yields a new repository.
 */
package com.solletix.core.repositories;

import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class HomeWallRepository_Factory implements Factory<HomeWallRepository> {
  private final Provider<DataCore> dataCoreProvider;

  /**
   * The repository takes this as its main-thread scheduler; it is an RxJava 3 scheduler, matching
   * the repository's own imports.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public HomeWallRepository_Factory(
      Provider<DataCore> dataCoreProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.dataCoreProvider = dataCoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public HomeWallRepository get() {
    return new HomeWallRepository(
        dataCoreProvider.get(),
        schedulerProvider.get(),
        apiServiceProvider.get(),
        crashReporterProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns the factory as Factory<HomeWallRepository>.
   */
  public static Factory<HomeWallRepository> create(
      Provider<DataCore> dataCoreProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new HomeWallRepository_Factory(
        dataCoreProvider, schedulerProvider, apiServiceProvider, crashReporterProvider);
  }
}

/*
 * Creates LookbookRepository instances on demand from four providers. get() resolves the data
 * core, RxJava 3 scheduler, API service and crash reporter at call time and passes them
 * positionally to the LookbookRepository constructor, so the order here must match that
 * constructor; each call yields a new instance.
 */
package com.solletix.core.repositories;

import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.datacore.DataCore;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class LookbookRepository_Factory implements Factory<LookbookRepository> {
  private final Provider<DataCore> dataCoreProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public LookbookRepository_Factory(
      Provider<DataCore> dataCoreProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.dataCoreProvider = dataCoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * No instance is kept between calls, so each call returns a separate repository built from fresh
   * provider values.
   */
  @Override
  public LookbookRepository get() {
    return new LookbookRepository(
        dataCoreProvider.get(),
        schedulerProvider.get(),
        apiServiceProvider.get(),
        crashReporterProvider.get());
  }

  /**
   * Static shortcut for the constructor, returned under the Factory<LookbookRepository> type.
   */
  public static Factory<LookbookRepository> create(
      Provider<DataCore> dataCoreProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new LookbookRepository_Factory(
        dataCoreProvider, schedulerProvider, apiServiceProvider, crashReporterProvider);
  }
}

/*
 * Dagger factory for ContentPagesApiController. Its constructor stores four providers, and get()
 * pulls one value from each in constructor-argument order (scheduler, API service, DataCore, app
 * status controller), then builds a new controller. The static create method is the entry point
 * the generated component uses to obtain this factory.
 */
package com.solletix.core.library.contentpages;

import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.appstatus.AppStatusController;
import com.solletix.core.library.datacore.DataCore;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ContentPagesApiController_Factory implements Factory<ContentPagesApiController> {
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DataCore> dataCoreProvider;

  private final Provider<AppStatusController> appStatusControllerProvider;

  public ContentPagesApiController_Factory(
      Provider<Scheduler> schedulerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<DataCore> dataCoreProvider,
      Provider<AppStatusController> appStatusControllerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.dataCoreProvider = dataCoreProvider;
    this.appStatusControllerProvider = appStatusControllerProvider;
  }

  /**
   * Each call builds a new controller. Whether the dependencies are shared between calls depends
   * only on what the providers return.
   */
  @Override
  public ContentPagesApiController get() {
    return new ContentPagesApiController(
        schedulerProvider.get(),
        apiServiceProvider.get(),
        dataCoreProvider.get(),
        appStatusControllerProvider.get());
  }

  public static Factory<ContentPagesApiController> create(
      Provider<Scheduler> schedulerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<DataCore> dataCoreProvider,
      Provider<AppStatusController> appStatusControllerProvider) {
    return new ContentPagesApiController_Factory(
        schedulerProvider, apiServiceProvider, dataCoreProvider, appStatusControllerProvider);
  }
}

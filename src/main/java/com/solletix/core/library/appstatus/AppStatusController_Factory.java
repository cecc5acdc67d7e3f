/*
 * Dagger factory that keeps one Provider for each AppStatusController constructor argument. On
 * each get call it builds a new controller from fresh provider values, with no caching of its own.
 */
package com.solletix.core.library.appstatus;

import com.solletix.core.library.reactive.RxOkHttpWrapper;
import com.solletix.core.library.stores.StoreConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AppStatusController_Factory implements Factory<AppStatusController> {
  private final Provider<RxOkHttpWrapper> httpClientProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  /**
   * Both scheduler providers have the same type and are told apart only by their position. The
   * computation scheduler must stay before the main thread one, matching the constructor.
   */
  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public AppStatusController_Factory(
      Provider<RxOkHttpWrapper> httpClientProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.httpClientProvider = httpClientProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  /**
   * The arguments are passed in constructor order. Swapping the two schedulers would still compile
   * but would run the polling and the delivery on the wrong threads.
   */
  @Override
  public AppStatusController get() {
    return new AppStatusController(
        httpClientProvider.get(),
        storeConfigurationProvider.get(),
        computationSchedulerProvider.get(),
        mainThreadSchedulerProvider.get());
  }

  /**
   * Static equivalent of the constructor, keeping the providers in the same order.
   */
  public static Factory<AppStatusController> create(
      Provider<RxOkHttpWrapper> httpClientProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    return new AppStatusController_Factory(
        httpClientProvider,
        storeConfigurationProvider,
        computationSchedulerProvider,
        mainThreadSchedulerProvider);
  }
}

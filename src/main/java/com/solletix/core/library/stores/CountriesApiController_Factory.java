/*
 * Constructs a CountriesApiController from three providers each time get() is called, reading them
 * in constructor order: API service, storefront controller, then scheduler. The scheduler provider
 * fills the slot the constructor marks as the main-thread scheduler, so it must supply that one,
 * and nothing here checks it. The factory holds no instance, so this class does not enforce the
 * singleton marking on the controller.
 */
package com.solletix.core.library.stores;

import com.solletix.core.library.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class CountriesApiController_Factory implements Factory<CountriesApiController> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public CountriesApiController_Factory(Provider<ApiService> apiServiceProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public CountriesApiController get() {
    return new CountriesApiController(apiServiceProvider.get(), storefrontApiControllerProvider.get(), mainThreadSchedulerProvider.get());
  }

  public static Factory<CountriesApiController> create(Provider<ApiService> apiServiceProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    return new CountriesApiController_Factory(apiServiceProvider, storefrontApiControllerProvider, mainThreadSchedulerProvider);
  }
}

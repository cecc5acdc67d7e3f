/*
 * Builds DeeplinkApiController instances for Dagger, each from the ApiService that the stored
 * provider returns when get is called.
 */
package com.solletix.core.library.deeplinks;

import com.solletix.core.library.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinkApiController_Factory implements Factory<DeeplinkApiController> {
  private final Provider<ApiService> apiServiceProvider;

  public DeeplinkApiController_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DeeplinkApiController get() {
    // Each call makes a new controller, and the provider is queried here, not in the constructor.
    return new DeeplinkApiController(apiServiceProvider.get());
  }

  public static Factory<DeeplinkApiController> create(Provider<ApiService> apiServiceProvider) {
    return new DeeplinkApiController_Factory(apiServiceProvider);
  }
}

/*
 * Supplies ApiResources for Dagger injection: each get() asks both providers for their current
 * values and builds a new ApiResources from the URL builder and the endpoint table.
 */
package com.solletix.core.library.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiResources_Factory implements Factory<ApiResources> {
  private final Provider<ApiUrlBuilder> urlBuilderProvider;

  private final Provider<Endpoints> endpointsProvider;

  public ApiResources_Factory(
      Provider<ApiUrlBuilder> urlBuilderProvider, Provider<Endpoints> endpointsProvider) {
    this.urlBuilderProvider = urlBuilderProvider;
    this.endpointsProvider = endpointsProvider;
  }

  @Override
  public ApiResources get() {
    // Nothing here caches the result, so whether one instance is shared depends on how this
    // factory is wrapped.
    return new ApiResources(urlBuilderProvider.get(), endpointsProvider.get());
  }

  public static Factory<ApiResources> create(
      Provider<ApiUrlBuilder> urlBuilderProvider, Provider<Endpoints> endpointsProvider) {
    return new ApiResources_Factory(urlBuilderProvider, endpointsProvider);
  }
}

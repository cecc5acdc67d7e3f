/*
 * Supplies ExternalWebCheckoutStrategy instances for injection. It keeps one provider for each
 * constructor dependency: API service, endpoints, URL builder, resources and analytics. Each get()
 * builds a new strategy from fresh provider values, and no instance is cached here, so every call
 * yields a separate strategy with its own subjects. The static create() takes the same five
 * providers and returns this factory.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ApiUrlBuilder;
import com.solletix.core.library.api.Endpoints;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalWebCheckoutStrategy_Factory implements Factory<ExternalWebCheckoutStrategy> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Endpoints> endpointsProvider;

  private final Provider<ApiUrlBuilder> urlBuilderProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Analytics> analyticsProvider;

  public ExternalWebCheckoutStrategy_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Endpoints> endpointsProvider, Provider<ApiUrlBuilder> urlBuilderProvider,
      Provider<Resources> resourcesProvider, Provider<Analytics> analyticsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.endpointsProvider = endpointsProvider;
    this.urlBuilderProvider = urlBuilderProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ExternalWebCheckoutStrategy get() {
    // The arguments follow the constructor's order, and each provider is queried anew for this
    // instance.
    return new ExternalWebCheckoutStrategy(apiServiceProvider.get(), endpointsProvider.get(), urlBuilderProvider.get(), resourcesProvider.get(), analyticsProvider.get());
  }

  public static Factory<ExternalWebCheckoutStrategy> create(
      Provider<ApiService> apiServiceProvider, Provider<Endpoints> endpointsProvider,
      Provider<ApiUrlBuilder> urlBuilderProvider, Provider<Resources> resourcesProvider,
      Provider<Analytics> analyticsProvider) {
    return new ExternalWebCheckoutStrategy_Factory(apiServiceProvider, endpointsProvider, urlBuilderProvider, resourcesProvider, analyticsProvider);
  }
}

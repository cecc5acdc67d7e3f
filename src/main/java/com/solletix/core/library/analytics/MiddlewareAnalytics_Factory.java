/*
 * Supplies MiddlewareAnalytics instances. Each get call asks the stored AnalyticsService provider
 * for a service and passes it to a new MiddlewareAnalytics.
 */
package com.solletix.core.library.analytics;

import com.solletix.core.library.analytics.middleware.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiddlewareAnalytics_Factory implements Factory<MiddlewareAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public MiddlewareAnalytics_Factory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public MiddlewareAnalytics get() {
    // No instance is cached, so every call builds a new object.
    return new MiddlewareAnalytics(analyticsServiceProvider.get());
  }

  public static Factory<MiddlewareAnalytics> create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new MiddlewareAnalytics_Factory(analyticsServiceProvider);
  }
}

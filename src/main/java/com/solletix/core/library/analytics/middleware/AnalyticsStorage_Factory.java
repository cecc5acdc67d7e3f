/*
 * Creates an AnalyticsStorage for Dagger by passing the current value of its single Dependencies
 * provider to the constructor on every get(). Nothing is cached, and create() only wraps the
 * constructor.
 */
package com.solletix.core.library.analytics.middleware;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsStorage_Factory implements Factory<AnalyticsStorage> {
  private final Provider<AnalyticsService.Dependencies> dependenciesProvider;

  public AnalyticsStorage_Factory(Provider<AnalyticsService.Dependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public AnalyticsStorage get() {
    return new AnalyticsStorage(dependenciesProvider.get());
  }

  public static Factory<AnalyticsStorage> create(
      Provider<AnalyticsService.Dependencies> dependenciesProvider) {
    return new AnalyticsStorage_Factory(dependenciesProvider);
  }
}

/*
 * Creates an AnalyticsUploader for Dagger by passing the current value of its single Dependencies
 * provider to the constructor on every get(). Nothing is cached, and create() only wraps the
 * constructor.
 */
package com.solletix.core.library.analytics.middleware;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsUploader_Factory implements Factory<AnalyticsUploader> {
  private final Provider<AnalyticsService.Dependencies> dependenciesProvider;

  public AnalyticsUploader_Factory(Provider<AnalyticsService.Dependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public AnalyticsUploader get() {
    return new AnalyticsUploader(dependenciesProvider.get());
  }

  public static Factory<AnalyticsUploader> create(
      Provider<AnalyticsService.Dependencies> dependenciesProvider) {
    return new AnalyticsUploader_Factory(dependenciesProvider);
  }
}

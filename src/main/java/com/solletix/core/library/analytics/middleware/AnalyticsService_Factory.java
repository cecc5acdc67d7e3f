/*
 * Builds an AnalyticsService for Dagger from three providers: the shared Dependencies, an
 * AnalyticsUploader and an AnalyticsStorage. Each get() reads all three providers and constructs a
 * new service, and create() only wraps the constructor.
 */
package com.solletix.core.library.analytics.middleware;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  private final Provider<AnalyticsService.Dependencies> dependenciesProvider;

  private final Provider<AnalyticsUploader> analyticsUploaderProvider;

  private final Provider<AnalyticsStorage> analyticsStorageProvider;

  public AnalyticsService_Factory(Provider<AnalyticsService.Dependencies> dependenciesProvider,
      Provider<AnalyticsUploader> analyticsUploaderProvider,
      Provider<AnalyticsStorage> analyticsStorageProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.analyticsUploaderProvider = analyticsUploaderProvider;
    this.analyticsStorageProvider = analyticsStorageProvider;
  }

  @Override
  public AnalyticsService get() {
    // Uploader and storage come from their own providers, and their factories also build from a
    // Dependencies provider, so whether the service, uploader and storage see one Dependencies
    // instance depends on how that provider is scoped.
    return new AnalyticsService(
        dependenciesProvider.get(), analyticsUploaderProvider.get(), analyticsStorageProvider.get());
  }

  public static Factory<AnalyticsService> create(
      Provider<AnalyticsService.Dependencies> dependenciesProvider,
      Provider<AnalyticsUploader> analyticsUploaderProvider,
      Provider<AnalyticsStorage> analyticsStorageProvider) {
    return new AnalyticsService_Factory(dependenciesProvider, analyticsUploaderProvider, analyticsStorageProvider);
  }
}

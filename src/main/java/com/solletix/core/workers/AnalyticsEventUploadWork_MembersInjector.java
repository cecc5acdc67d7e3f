/*
 * Dagger members injector for AnalyticsEventUploadWork. injectMembers pulls one AnalyticsService
 * from the provider per call and passes it to the static injectAnalyticsService, which assigns the
 * package-visible field; create only wraps the provider.
 */
package com.solletix.core.workers;

import com.solletix.core.library.analytics.middleware.AnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the analyticsService of an AnalyticsEventUploadWork.
 */
public final class AnalyticsEventUploadWork_MembersInjector implements MembersInjector<AnalyticsEventUploadWork> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AnalyticsEventUploadWork_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<AnalyticsEventUploadWork> create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AnalyticsEventUploadWork_MembersInjector(analyticsServiceProvider);
  }

  @Override
  public void injectMembers(AnalyticsEventUploadWork instance) {
    // Each injection calls get again, so the instance received depends on how the provider is
    // scoped.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  public static void injectAnalyticsService(
      AnalyticsEventUploadWork instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}

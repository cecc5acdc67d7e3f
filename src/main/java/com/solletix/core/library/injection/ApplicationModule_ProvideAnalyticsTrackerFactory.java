/*
 * Adapts ApplicationModule.provideAnalyticsTracker to Dagger's Factory interface. It holds the
 * module and a Provider for Analytics, and each get() resolves Analytics at that moment and passes
 * it to the module method.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final ApplicationModule module;

  private final Provider<Analytics> analyticsProvider;

  public ApplicationModule_ProvideAnalyticsTrackerFactory(ApplicationModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Throws NullPointerException with this message if the module returns null, since the binding
    // is not @Nullable.
    return Preconditions.checkNotNull(module.provideAnalyticsTracker(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(ApplicationModule module,
      Provider<Analytics> analyticsProvider) {
    return new ApplicationModule_ProvideAnalyticsTrackerFactory(module, analyticsProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideAnalyticsTracker(Analytics)}.
   */
  public static AnalyticsTracker proxyProvideAnalyticsTracker(ApplicationModule instance,
      Analytics analytics) {
    // Unlike get(), this path applies no null check.
    return instance.provideAnalyticsTracker(analytics);
  }
}

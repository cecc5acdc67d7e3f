/*
 * Supplies NativeCheckoutAnalytics by passing the Analytics taken from analyticsProvider into
 * ApplicationModule.provideNativeCheckoutAnalytics. The Analytics provider is queried afresh on
 * each get(), so whether calls share one Analytics depends on how that provider behaves.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.analytics.Analytics;
import com.solletix.core.library.checkout.NativeCheckoutAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNativeCheckoutAnalyticsFactory implements Factory<NativeCheckoutAnalytics> {
  private final ApplicationModule module;

  private final Provider<Analytics> analyticsProvider;

  public ApplicationModule_ProvideNativeCheckoutAnalyticsFactory(ApplicationModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NativeCheckoutAnalytics get() {
    // Analytics is fetched first, then the module builds the result. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideNativeCheckoutAnalytics(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NativeCheckoutAnalytics> create(ApplicationModule module,
      Provider<Analytics> analyticsProvider) {
    return new ApplicationModule_ProvideNativeCheckoutAnalyticsFactory(module, analyticsProvider);
  }

  public static NativeCheckoutAnalytics proxyProvideNativeCheckoutAnalytics(
      ApplicationModule instance, Analytics analytics) {
    // Direct call for a caller that already holds an Analytics; the result is not null-checked.
    return instance.provideNativeCheckoutAnalytics(analytics);
  }
}

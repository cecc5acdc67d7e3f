/*
 * Supplies NativeCheckoutAnalyticsAdapter instances for injection. Each get() asks the Analytics
 * provider for a value and builds a new adapter around it, and create() wraps that provider in
 * this factory.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeCheckoutAnalyticsAdapter_Factory implements Factory<NativeCheckoutAnalyticsAdapter> {
  private final Provider<Analytics> analyticsProvider;

  public NativeCheckoutAnalyticsAdapter_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NativeCheckoutAnalyticsAdapter get() {
    return new NativeCheckoutAnalyticsAdapter(analyticsProvider.get());
  }

  public static Factory<NativeCheckoutAnalyticsAdapter> create(Provider<Analytics> analyticsProvider) {
    return new NativeCheckoutAnalyticsAdapter_Factory(analyticsProvider);
  }
}

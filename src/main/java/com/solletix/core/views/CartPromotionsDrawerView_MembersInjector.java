/*
 * Dagger members injector for CartPromotionsDrawerView. injectMembers takes one AnalyticsTracker
 * from the provider and hands it to the static injectAnalyticsTracker, which writes the
 * package-visible field directly; create only wraps the provider.
 */
package com.solletix.core.views;

import com.solletix.core.library.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the analyticsTracker of a CartPromotionsDrawerView.
 */
public final class CartPromotionsDrawerView_MembersInjector implements MembersInjector<CartPromotionsDrawerView> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CartPromotionsDrawerView_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CartPromotionsDrawerView> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CartPromotionsDrawerView_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(CartPromotionsDrawerView instance) {
    // The provider is asked again on every injection, so each view gets whatever it hands out at
    // that moment.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectAnalyticsTracker(
      CartPromotionsDrawerView instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

/*
 * Fills the fragment's three package-visible fields from providers held since construction.
 * injectMembers stores the view model provider itself, so the fragment can pull a new view model
 * in each onCreate. The theme and tracker are resolved once per call and kept by the fragment as
 * plain values.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.viewmodels.ProductDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailFragment_MembersInjector
    implements MembersInjector<ProductDetailFragment> {
  private final Provider<ProductDetailViewModel> viewModelProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ProductDetailFragment_MembersInjector(
      Provider<ProductDetailViewModel> viewModelProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ProductDetailFragment> create(
      Provider<ProductDetailViewModel> viewModelProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ProductDetailFragment_MembersInjector(viewModelProvider, storeThemeProvider, analyticsTrackerProvider);}

  @Override
  public void injectMembers(ProductDetailFragment instance) {
    // A second call on the same fragment overwrites all three fields; onCreate avoids this by
    // injecting only while viewModelProvider is null.
    injectViewModelProvider(instance, viewModelProvider);
    injectStoreTheme(instance, storeThemeProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Static setters let a caller assign each field directly with given values, without going
   * through the held providers.
   */
  public static void injectViewModelProvider(
      ProductDetailFragment instance, Provider<ProductDetailViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectStoreTheme(ProductDetailFragment instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectAnalyticsTracker(
      ProductDetailFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

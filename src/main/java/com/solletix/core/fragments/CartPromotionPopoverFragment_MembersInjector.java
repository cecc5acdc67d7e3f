/*
 * Sets the three injected fields of a CartPromotionPopoverFragment: the view model factory, the
 * store theme and the analytics tracker. The constructor stores one Provider per field.
 * injectMembers takes a value from each Provider with get() and passes it to the static setter for
 * that field. The static setters write directly to package-visible fields and can be used alone,
 * for example to set one dependency in a test.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.viewmodels.cart.CartPromotionPopoverViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartPromotionPopoverFragment_MembersInjector implements MembersInjector<CartPromotionPopoverFragment> {
  private final Provider<CartPromotionPopoverViewModel.Factory> viewModelFactoryProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CartPromotionPopoverFragment_MembersInjector(
      Provider<CartPromotionPopoverViewModel.Factory> viewModelFactoryProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CartPromotionPopoverFragment> create(
      Provider<CartPromotionPopoverViewModel.Factory> viewModelFactoryProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CartPromotionPopoverFragment_MembersInjector(viewModelFactoryProvider, storeThemeProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(CartPromotionPopoverFragment instance) {
    // Order is factory, theme, tracker; if one get() throws, the fields before it are already set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * No null check here; whatever value is passed is stored in the field.
   */
  public static void injectViewModelFactory(CartPromotionPopoverFragment instance,
      CartPromotionPopoverViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStoreTheme(CartPromotionPopoverFragment instance,
      StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectAnalyticsTracker(CartPromotionPopoverFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

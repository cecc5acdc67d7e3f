/*
 * Populates a BonusProductPopoverView with four dependencies. Resources and AnalyticsTracker are
 * set through PopoverView_MembersInjector's static helpers. The product list view model and store
 * configuration are set by this class's own setters. The view model is stored as its Provider, not
 * as a resolved instance, so the view decides when to obtain one.
 */
package com.solletix.core.views;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BonusProductPopoverView_MembersInjector
    implements MembersInjector<BonusProductPopoverView> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Handed over unresolved, so the view can call get() itself whenever it needs a
   * HorizontalProductListViewModel; whether that returns a new object each time depends on the
   * provider's binding.
   */
  private final Provider<HorizontalProductListViewModel> productListViewModelProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public BonusProductPopoverView_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<HorizontalProductListViewModel> productListViewModelProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.resourcesProvider = resourcesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.productListViewModelProvider = productListViewModelProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  public static MembersInjector<BonusProductPopoverView> create(
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<HorizontalProductListViewModel> productListViewModelProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    return new BonusProductPopoverView_MembersInjector(
        resourcesProvider,
        analyticsTrackerProvider,
        productListViewModelProvider,
        storeConfigurationProvider);
  }

  @Override
  public void injectMembers(BonusProductPopoverView instance) {
    // The first two calls reuse PopoverView_MembersInjector's setters, and the next two set the
    // fields handled here. Each get() below runs once per injectMembers call.
    PopoverView_MembersInjector.injectResources(instance, resourcesProvider.get());
    PopoverView_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // Unlike the other three fields, no get() happens here: the Provider object itself is stored
    // on the view.
    injectProductListViewModelProvider(instance, productListViewModelProvider);
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
  }

  public static void injectProductListViewModelProvider(
      BonusProductPopoverView instance,
      Provider<HorizontalProductListViewModel> productListViewModelProvider) {
    instance.productListViewModelProvider = productListViewModelProvider;
  }

  public static void injectStoreConfiguration(
      BonusProductPopoverView instance, StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }
}

/*
 * Builds BonusProductPopoverViewModel.Dependencies for Dagger from four providers. Each get()
 * resolves the context, resources and analytics tracker right away. The
 * HorizontalProductListViewModel provider is passed on unresolved, so Dependencies decides when,
 * and how often, to obtain a product list view model. The static create method and the constructor
 * are two interchangeable ways to build this factory.
 */
package com.solletix.core.viewmodels.cart;

import android.content.Context;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.HorizontalProductListViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BonusProductPopoverViewModel_Dependencies_Factory implements Factory<BonusProductPopoverViewModel.Dependencies> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<HorizontalProductListViewModel> productListViewModelProvider;

  public BonusProductPopoverViewModel_Dependencies_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<HorizontalProductListViewModel> productListViewModelProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.productListViewModelProvider = productListViewModelProvider;
  }

  @Override
  public BonusProductPopoverViewModel.Dependencies get() {
    // A new Dependencies object is built on every call. Whether the three resolved values are
    // shared between calls depends on how their providers are scoped, not on this class.
    return new BonusProductPopoverViewModel.Dependencies(contextProvider.get(), resourcesProvider.get(), analyticsTrackerProvider.get(), productListViewModelProvider);
  }

  public static Factory<BonusProductPopoverViewModel.Dependencies> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<HorizontalProductListViewModel> productListViewModelProvider) {
    return new BonusProductPopoverViewModel_Dependencies_Factory(contextProvider, resourcesProvider, analyticsTrackerProvider, productListViewModelProvider);
  }
}

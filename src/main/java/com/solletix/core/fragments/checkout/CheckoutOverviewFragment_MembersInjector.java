/*
 * Fills three fields of CheckoutOverviewFragment from providers. injectMembers passes the view
 * model dependencies provider through unresolved, while the form component dependencies and the
 * analytics tracker are resolved with get() at injection time. Each field is set by a public
 * static helper that assigns it directly, which the shared package allows for fields that are not
 * private.
 */
package com.solletix.core.fragments.checkout;

import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.viewmodels.checkout.CheckoutOverviewViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutOverviewFragment_MembersInjector implements MembersInjector<CheckoutOverviewFragment> {
  private final Provider<CheckoutOverviewViewModel.Dependencies> viewModelDependenciesProvider;

  /**
   * Feeds the fragment's field named dependencies, not formComponentDependencies as in the
   * addresses fragment.
   */
  private final Provider<FormComponentFragment.Dependencies> dependenciesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public CheckoutOverviewFragment_MembersInjector(
      Provider<CheckoutOverviewViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<FormComponentFragment.Dependencies> dependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<CheckoutOverviewFragment> create(
      Provider<CheckoutOverviewViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<FormComponentFragment.Dependencies> dependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new CheckoutOverviewFragment_MembersInjector(viewModelDependenciesProvider, dependenciesProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(CheckoutOverviewFragment instance) {
    // The Provider itself is assigned, so the fragment chooses when to call get().
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
    // Resolved here, with one get() per injection.
    injectDependencies(instance, dependenciesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectViewModelDependenciesProvider(CheckoutOverviewFragment instance,
      Provider<CheckoutOverviewViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static void injectDependencies(CheckoutOverviewFragment instance, FormComponentFragment.Dependencies dependencies) {
    instance.dependencies = dependencies;
  }

  public static void injectAnalyticsTracker(CheckoutOverviewFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

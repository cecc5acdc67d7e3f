/*
 * Dagger members injector for FavoritesFragment: it keeps providers for the view model factory and
 * the analytics tracker. Each injectMembers call takes one value from each provider and writes
 * both into the fragment's fields, factory first.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.viewmodels.FavoritesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<FavoritesViewModel.Factory> vmFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FavoritesFragment_MembersInjector(Provider<FavoritesViewModel.Factory> vmFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<FavoritesViewModel.Factory> vmFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FavoritesFragment_MembersInjector(vmFactoryProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // The fragment receives a factory, so it builds its FavoritesViewModel later.
    injectVmFactory(instance, vmFactoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectVmFactory(FavoritesFragment instance,
      FavoritesViewModel.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  /**
   * Static helper sets only the tracker, for callers that inject that one field.
   */
  public static void injectAnalyticsTracker(FavoritesFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

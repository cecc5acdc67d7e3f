/*
 * Fills a SortingAndFilterListFragment's view model provider, main thread scheduler and analytics
 * tracker through static setters called from injectMembers.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.viewmodels.filters.SortingAndFilterListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class SortingAndFilterListFragment_MembersInjector implements MembersInjector<SortingAndFilterListFragment> {
  /**
   * Passed to the fragment as the provider itself, not as a value, so the fragment decides when to
   * create its view model.
   */
  private final Provider<SortingAndFilterListViewModel> viewModelProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SortingAndFilterListFragment_MembersInjector(
      Provider<SortingAndFilterListViewModel> viewModelProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<SortingAndFilterListFragment> create(
      Provider<SortingAndFilterListViewModel> viewModelProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SortingAndFilterListFragment_MembersInjector(viewModelProvider, mainThreadSchedulerProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SortingAndFilterListFragment instance) {
    // Gives the fragment the provider itself, with no get() call here, unlike the two fields
    // below. The fragment calls get() in onCreate.
    injectViewModelProvider(instance, viewModelProvider);
    // The scheduler is taken from its provider once per injection; the fragment uses it to
    // debounce layout changes.
    injectMainThreadScheduler(instance, mainThreadSchedulerProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectViewModelProvider(SortingAndFilterListFragment instance,
      Provider<SortingAndFilterListViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectMainThreadScheduler(SortingAndFilterListFragment instance,
      Scheduler mainThreadScheduler) {
    instance.mainThreadScheduler = mainThreadScheduler;
  }

  public static void injectAnalyticsTracker(SortingAndFilterListFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

/*
 * Fills the two injected fields of ContentPagesTocFragment. The providers are stored at
 * construction, and each injectMembers call asks them for values with get(), so whether fragments
 * share instances depends on how the providers are scoped. The static inject methods assign one
 * value each and reach the fields through package access, which is why this class sits in the
 * fragment's package.
 */
package com.solletix.core.fragments.contentpages;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.viewmodels.contentpages.ContentPagesTocViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentPagesTocFragment_MembersInjector implements MembersInjector<ContentPagesTocFragment> {
  private final Provider<ContentPagesTocViewModel.Dependencies> viewModelFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ContentPagesTocFragment_MembersInjector(
      Provider<ContentPagesTocViewModel.Dependencies> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ContentPagesTocFragment> create(
      Provider<ContentPagesTocViewModel.Dependencies> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ContentPagesTocFragment_MembersInjector(
        viewModelFactoryProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(ContentPagesTocFragment instance) {
    // The order is fixed: the view model dependencies are assigned before the analytics tracker.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Can also be called directly with an already-built value, without going through the provider.
   */
  public static void injectViewModelFactory(ContentPagesTocFragment instance,
      ContentPagesTocViewModel.Dependencies viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalyticsTracker(ContentPagesTocFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

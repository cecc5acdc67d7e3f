/*
 * Fills a PopoverView's resources and analyticsTracker fields from two providers. injectMembers
 * sets Resources first and then the AnalyticsTracker, taking one value from each provider per
 * call, and the static setters write either field alone on a given instance.
 */
package com.solletix.core.views;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopoverView_MembersInjector implements MembersInjector<PopoverView> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public PopoverView_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<PopoverView> create(
      Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new PopoverView_MembersInjector(resourcesProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(PopoverView instance) {
    // Each provider is asked for a value every time a view is injected.
    injectResources(instance, resourcesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectResources(PopoverView instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectAnalyticsTracker(PopoverView instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

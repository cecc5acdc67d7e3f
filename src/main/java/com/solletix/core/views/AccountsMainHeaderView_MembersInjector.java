/*
 * Dagger member injector that fills the view's analyticsTracker and resources fields from two
 * providers; injectMembers asks each provider for an instance on every call and hands it to the
 * static setters.
 */
package com.solletix.core.views;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.AndroidResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountsMainHeaderView_MembersInjector implements MembersInjector<AccountsMainHeaderView> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AndroidResources> resourcesProvider;

  public AccountsMainHeaderView_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AndroidResources> resourcesProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public void injectMembers(AccountsMainHeaderView instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Factory that builds the same injector as the constructor.
   */
  public static MembersInjector<AccountsMainHeaderView> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AndroidResources> resourcesProvider) {
    return new AccountsMainHeaderView_MembersInjector(analyticsTrackerProvider, resourcesProvider);
  }

  /**
   * The static setters write the fields directly, which is why the view's injected fields cannot
   * be private.
   */
  public static void injectAnalyticsTracker(AccountsMainHeaderView instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectResources(AccountsMainHeaderView instance,
      AndroidResources resources) {
    instance.resources = resources;
  }
}

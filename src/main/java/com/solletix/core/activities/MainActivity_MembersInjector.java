/*
 * Fills MainActivity's @Inject fields from five Providers through Dagger's MembersInjector
 * contract. The constructor and create only store the providers, and the fields are set when
 * injectMembers runs. The view model field receives the Provider itself, so a view model instance
 * is obtained only when MainActivity calls get() in onCreate. The other four fields each receive
 * the object that their provider's get() returns at injection time. The static helpers write the
 * package-private fields directly, which works because they are in MainActivity's package.
 */
package com.solletix.core.activities;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.viewmodels.MainActivityViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Kept as a Provider and passed on unchanged, unlike the other four, which are resolved when
   * injection runs.
   */
  private final Provider<MainActivityViewModel> viewModelProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<NotificationsApiController> notificationsApiControllerProvider;

  public MainActivity_MembersInjector(
      Provider<MainActivityViewModel> viewModelProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Resources> resourcesProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.resourcesProvider = resourcesProvider;
    this.notificationsApiControllerProvider = notificationsApiControllerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainActivityViewModel> viewModelProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Resources> resourcesProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider) {
    return new MainActivity_MembersInjector(
        viewModelProvider,
        storeThemeProvider,
        analyticsTrackerProvider,
        resourcesProvider,
        notificationsApiControllerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider is asked for its object once per call. MainActivity's onCreate runs this
    // before it reads any of the fields.
    injectViewModelProvider(instance, viewModelProvider);
    injectStoreTheme(instance, storeThemeProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectNotificationsApiController(instance, notificationsApiControllerProvider.get());
  }

  public static void injectViewModelProvider(
      MainActivity instance, Provider<MainActivityViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectStoreTheme(MainActivity instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectAnalyticsTracker(
      MainActivity instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectResources(MainActivity instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectNotificationsApiController(
      MainActivity instance, NotificationsApiController notificationsApiController) {
    instance.notificationsApiController = notificationsApiController;
  }
}

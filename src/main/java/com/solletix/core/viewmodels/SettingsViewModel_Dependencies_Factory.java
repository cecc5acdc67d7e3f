/*
 * Supplies SettingsViewModel.Dependencies to the dependency graph. It keeps one Provider for each
 * of the seven constructor arguments and resolves none of them until get() is called. Each get()
 * call pulls a value from every provider and builds a new Dependencies, passing them in the
 * constructor's order: resources, notifications controller, storefront controller, preferences,
 * analytics tracker, store configuration, scheduler.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.push.NotificationsApiController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SettingsViewModel_Dependencies_Factory
    implements Factory<SettingsViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<NotificationsApiController> notificationsApiControllerProvider;

  private final Provider<StorefrontApiController> sfApiControllerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Stores the providers unchanged; their order must match the Dependencies constructor for each
   * value to reach the right parameter.
   */
  public SettingsViewModel_Dependencies_Factory(
      Provider<Resources> resourcesProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider,
      Provider<StorefrontApiController> sfApiControllerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> schedulerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.notificationsApiControllerProvider = notificationsApiControllerProvider;
    this.sfApiControllerProvider = sfApiControllerProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Each call asks every provider again, so whether values such as the Scheduler are shared or new
   * depends on the provider bindings, not on this class.
   */
  @Override
  public SettingsViewModel.Dependencies get() {
    return new SettingsViewModel.Dependencies(
        resourcesProvider.get(),
        notificationsApiControllerProvider.get(),
        sfApiControllerProvider.get(),
        preferencesProvider.get(),
        analyticsTrackerProvider.get(),
        storeConfigurationProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Static entry point that wraps the seven providers in a new instance without resolving any of
   * them.
   */
  public static Factory<SettingsViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider,
      Provider<NotificationsApiController> notificationsApiControllerProvider,
      Provider<StorefrontApiController> sfApiControllerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> schedulerProvider) {
    return new SettingsViewModel_Dependencies_Factory(
        resourcesProvider,
        notificationsApiControllerProvider,
        sfApiControllerProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        storeConfigurationProvider,
        schedulerProvider);
  }
}

/*
 * Sets three fields on a SettingsFragment from Dagger providers. injectMembers takes one value
 * from each provider and passes it to a static setter. The setters are public so a component can
 * also call them one by one.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.SettingsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * A value is taken from this provider on each injectMembers call; the fragment keeps that value,
   * not the provider.
   */
  private final Provider<SettingsViewModel.Dependencies> viewModelDependenciesProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SettingsFragment_MembersInjector(
      Provider<SettingsViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SettingsFragment_MembersInjector(viewModelDependenciesProvider, themingEngineProvider, analyticsTrackerProvider);
  }

  /**
   * Fields are set in a fixed order: view model dependencies, theming engine, then analytics
   * tracker. Each provider is asked once per call.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectViewModelDependencies(instance, viewModelDependenciesProvider.get());
    injectThemingEngine(instance, themingEngineProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Writes the field directly, so the field must not be private.
   */
  public static void injectViewModelDependencies(SettingsFragment instance,
      SettingsViewModel.Dependencies viewModelDependencies) {
    instance.viewModelDependencies = viewModelDependencies;
  }

  public static void injectThemingEngine(SettingsFragment instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectAnalyticsTracker(SettingsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

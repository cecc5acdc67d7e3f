/*
 * Supplies SortingAndFilterListViewModel instances through Dagger's Factory interface. It keeps
 * one Provider per constructor dependency, and each get() asks every provider for a value and
 * builds a fresh view model, so nothing is cached here. The static create method only wraps the
 * same seven providers in a new factory.
 */
package com.solletix.core.viewmodels.filters;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.repositories.ProductSelectionRepository;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SortingAndFilterListViewModel_Factory implements Factory<SortingAndFilterListViewModel> {
  /**
   * Providers are stored unresolved; values are fetched only when get() runs, once per view model
   * built.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<StoreConfiguration> configurationProvider;

  private final Provider<ProductSelectionRepository> productSelectionRepositoryProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Must supply the scheduler the view model uses for its 150 ms result debounce, which its
   * constructor marks as the main-thread one.
   */
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SortingAndFilterListViewModel_Factory(
      Provider<Resources> resourcesProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<StoreConfiguration> configurationProvider,
      Provider<ProductSelectionRepository> productSelectionRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.configurationProvider = configurationProvider;
    this.productSelectionRepositoryProvider = productSelectionRepositoryProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public SortingAndFilterListViewModel get() {
    return new SortingAndFilterListViewModel(
        resourcesProvider.get(), 
        themingEngineProvider.get(), 
        configurationProvider.get(), 
        productSelectionRepositoryProvider.get(), 
        crashReporterProvider.get(), 
        mainThreadSchedulerProvider.get(), 
        analyticsTrackerProvider.get());
  }

  /**
   * Same as calling the constructor with these providers; every call returns a new factory.
   */
  public static Factory<SortingAndFilterListViewModel> create(
      Provider<Resources> resourcesProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<StoreConfiguration> configurationProvider,
      Provider<ProductSelectionRepository> productSelectionRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Scheduler> mainThreadSchedulerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SortingAndFilterListViewModel_Factory(resourcesProvider, themingEngineProvider, configurationProvider, productSelectionRepositoryProvider, crashReporterProvider, mainThreadSchedulerProvider, analyticsTrackerProvider);
  }
}

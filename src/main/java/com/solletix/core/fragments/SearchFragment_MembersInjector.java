/*
 * Fills SearchFragment's injected fields from five providers. The view model provider is stored as
 * a provider, so each get() in onCreate builds a view model; the other four are resolved with
 * get() on every injectMembers call. The static inject methods write the fields directly, which
 * requires those fields to be visible in this package.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.viewmodels.search.SearchViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchViewModel> viewModelProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  public SearchFragment_MembersInjector(Provider<SearchViewModel> viewModelProvider,
      Provider<Resources> resourcesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StoreTheme> storeThemeProvider) {
    this.viewModelProvider = viewModelProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.storeThemeProvider = storeThemeProvider;
  }

  /**
   * Equivalent to calling the constructor; the injector keeps the providers and resolves nothing
   * until injectMembers runs.
   */
  public static MembersInjector<SearchFragment> create(
      Provider<SearchViewModel> viewModelProvider, Provider<Resources> resourcesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StoreTheme> storeThemeProvider) {
    return new SearchFragment_MembersInjector(viewModelProvider, resourcesProvider, analyticsTrackerProvider, storeConfigurationProvider, storeThemeProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // The provider itself is assigned here, not a view model, so the fragment decides when a view
    // model is created.
    injectViewModelProvider(instance, viewModelProvider);
    injectResources(instance, resourcesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
  }

  /**
   * Each static setter assigns one field and can be used alone to inject a single dependency.
   */
  public static void injectViewModelProvider(SearchFragment instance,
      Provider<SearchViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectResources(SearchFragment instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectAnalyticsTracker(SearchFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectStoreConfiguration(SearchFragment instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  public static void injectStoreTheme(SearchFragment instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }
}

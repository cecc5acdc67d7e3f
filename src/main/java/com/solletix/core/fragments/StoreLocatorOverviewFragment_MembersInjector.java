/*
 * Dagger members injector that fills the two injected fields of a StoreLocatorOverviewFragment
 * from providers it holds since construction. injectMembers stores the view-model dependencies
 * provider itself, so the fragment decides when to call get. The theme provider is resolved during
 * injection, and only its value is stored.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreLocatorOverviewFragment_MembersInjector implements MembersInjector<StoreLocatorOverviewFragment> {
  /**
   * Never resolved here; the fragment receives this provider object unchanged.
   */
  private final Provider<StoreLocatorViewModel.Dependencies> viewModelDependenciesProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  public StoreLocatorOverviewFragment_MembersInjector(
      Provider<StoreLocatorViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<StoreTheme> storeThemeProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.storeThemeProvider = storeThemeProvider;
  }

  public static MembersInjector<StoreLocatorOverviewFragment> create(
      Provider<StoreLocatorViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<StoreTheme> storeThemeProvider) {
    return new StoreLocatorOverviewFragment_MembersInjector(
        viewModelDependenciesProvider, storeThemeProvider);
  }

  @Override
  public void injectMembers(StoreLocatorOverviewFragment instance) {
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
    // get runs once per injectMembers call, so the fragment keeps whichever theme the provider
    // gave at that moment.
    injectStoreTheme(instance, storeThemeProvider.get());
  }

  public static void injectViewModelDependenciesProvider(
      StoreLocatorOverviewFragment instance,
      Provider<StoreLocatorViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  /**
   * A plain field write with no checks, so a null theme is stored as is.
   */
  public static void injectStoreTheme(StoreLocatorOverviewFragment instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }
}

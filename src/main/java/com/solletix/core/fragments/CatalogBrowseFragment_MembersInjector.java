/*
 * Sets three fields of a CatalogBrowseFragment: a Provider of view model dependencies, a
 * ThemingEngine and Preferences. Unlike the other two, the dependencies field receives the
 * Provider itself rather than a value from get(), so the fragment decides when, and how often, to
 * obtain a Dependencies object. The theming engine and preferences are resolved once per
 * injectMembers call and written through the static setters.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.CatalogBrowseViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogBrowseFragment_MembersInjector implements MembersInjector<CatalogBrowseFragment> {
  private final Provider<CatalogBrowseViewModel.Dependencies> viewModelDependenciesProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<Preferences> preferencesProvider;

  public CatalogBrowseFragment_MembersInjector(
      Provider<CatalogBrowseViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<ThemingEngine> themingEngineProvider, Provider<Preferences> preferencesProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CatalogBrowseFragment> create(
      Provider<CatalogBrowseViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<ThemingEngine> themingEngineProvider, Provider<Preferences> preferencesProvider) {
    return new CatalogBrowseFragment_MembersInjector(viewModelDependenciesProvider, themingEngineProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(CatalogBrowseFragment instance) {
    // Passes the Provider itself, not the result of get(), so no Dependencies instance is created
    // during injection.
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
    injectThemingEngine(instance, themingEngineProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The field's type is Provider, so changing it to a plain Dependencies would require changing
   * this setter and the call in injectMembers as well.
   */
  public static void injectViewModelDependenciesProvider(CatalogBrowseFragment instance,
      Provider<CatalogBrowseViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static void injectThemingEngine(CatalogBrowseFragment instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectPreferences(CatalogBrowseFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}

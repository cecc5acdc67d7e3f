/*
 * Supplies StoreLocatorViewModel.Dependencies through the Dagger Factory interface. The
 * constructor and create only store nine providers, and get resolves them and builds a new
 * Dependencies object on each call. One argument differs from the rest: the search view-model
 * dependencies are passed as the provider itself instead of a resolved value.
 */
package com.solletix.core.viewmodels.navigation;

import android.app.Application;
import android.content.Context;

import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.repositories.StoreRepository;
import com.solletix.core.viewmodels.search.StoreSearchViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreLocatorViewModel_Dependencies_Factory implements Factory<StoreLocatorViewModel.Dependencies> {
  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  /**
   * Kept as a Provider and handed over unresolved in get, so this factory never calls its get
   * method.
   */
  private final Provider<StoreSearchViewModel.Dependencies> searchViewModelDependenciesProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Stores each provider without calling it, so building this factory triggers no resolution.
   */
  public StoreLocatorViewModel_Dependencies_Factory(Provider<StoreTheme> storeThemeProvider,
      Provider<Context> contextProvider, Provider<StoreRepository> storeRepositoryProvider,
      Provider<StoreSearchViewModel.Dependencies> searchViewModelDependenciesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Preferences> preferencesProvider, Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Application> applicationProvider) {
    this.storeThemeProvider = storeThemeProvider;
    this.contextProvider = contextProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.searchViewModelDependenciesProvider = searchViewModelDependenciesProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Resolves eight providers in argument order and passes searchViewModelDependenciesProvider as
   * the fourth argument untouched. An exception thrown by any provider propagates out of get
   * before the Dependencies constructor runs.
   */
  @Override
  public StoreLocatorViewModel.Dependencies get() {
    return new StoreLocatorViewModel.Dependencies(storeThemeProvider.get(), contextProvider.get(), storeRepositoryProvider.get(), searchViewModelDependenciesProvider, storeConfigurationProvider.get(), preferencesProvider.get(), resourcesProvider.get(), storefrontApiControllerProvider.get(), applicationProvider.get());
  }

  /**
   * Same as calling the constructor; the parameter order must match the constructor's, since all
   * nine share similar provider types.
   */
  public static Factory<StoreLocatorViewModel.Dependencies> create(
      Provider<StoreTheme> storeThemeProvider, Provider<Context> contextProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<StoreSearchViewModel.Dependencies> searchViewModelDependenciesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Preferences> preferencesProvider, Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Application> applicationProvider) {
    return new StoreLocatorViewModel_Dependencies_Factory(storeThemeProvider, contextProvider, storeRepositoryProvider, searchViewModelDependenciesProvider, storeConfigurationProvider, preferencesProvider, resourcesProvider, storefrontApiControllerProvider, applicationProvider);
  }
}

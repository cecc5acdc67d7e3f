/*
 * Supplies StoreDetailViewModel.Dependencies through Dagger's Factory interface by keeping one
 * Provider for each constructor argument and resolving all of them whenever get() is called. The
 * static create() wraps the constructor and returns the Factory type. Instance sharing is
 * therefore decided by each provider's own scoping, not by this factory.
 */
package com.solletix.core.viewmodels;

import android.content.Context;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.repositories.StoreRepository;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreDetailViewModel_Dependencies_Factory implements Factory<StoreDetailViewModel.Dependencies> {
  /**
   * Providers are kept unresolved, so none of the seven values is obtained until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public StoreDetailViewModel_Dependencies_Factory(Provider<Context> contextProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<ImageService> imageServiceProvider, Provider<Resources> resourcesProvider,
      Provider<StoreTheme> storeThemeProvider, Provider<ThemingEngine> themingEngineProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.contextProvider = contextProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public StoreDetailViewModel.Dependencies get() {
    // Each call builds a fresh Dependencies object and queries every provider again, in the same
    // order as the Dependencies constructor parameters: context, repository, image service,
    // resources, theme, theming engine, crash reporter.
    return new StoreDetailViewModel.Dependencies(contextProvider.get(), storeRepositoryProvider.get(), imageServiceProvider.get(), resourcesProvider.get(), storeThemeProvider.get(), themingEngineProvider.get(), crashReporterProvider.get());
  }

  /**
   * Does the same as the constructor but exposes only the Factory interface.
   */
  public static Factory<StoreDetailViewModel.Dependencies> create(Provider<Context> contextProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<ImageService> imageServiceProvider, Provider<Resources> resourcesProvider,
      Provider<StoreTheme> storeThemeProvider, Provider<ThemingEngine> themingEngineProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new StoreDetailViewModel_Dependencies_Factory(contextProvider, storeRepositoryProvider, imageServiceProvider, resourcesProvider, storeThemeProvider, themingEngineProvider, crashReporterProvider);
  }
}

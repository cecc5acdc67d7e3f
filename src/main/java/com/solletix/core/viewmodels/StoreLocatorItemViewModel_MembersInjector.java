/*
 * Fills a StoreLocatorItemViewModel's fields after the object is built, using Dagger's
 * MembersInjector contract. It keeps one Provider per dependency, and injectMembers asks each
 * provider for a value and writes it through the matching static setter. Those setters can also be
 * called alone to set a single field. Providers are queried on every injectMembers call, so
 * whether view models share instances depends on the providers.
 */
package com.solletix.core.viewmodels;

import android.content.Context;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the five injected fields of a StoreLocatorItemViewModel.
 */
public final class StoreLocatorItemViewModel_MembersInjector implements MembersInjector<StoreLocatorItemViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public StoreLocatorItemViewModel_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<ThemingEngine> themingEngineProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.themingEngineProvider = themingEngineProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and only wraps them.
   */
  public static MembersInjector<StoreLocatorItemViewModel> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<ThemingEngine> themingEngineProvider) {
    return new StoreLocatorItemViewModel_MembersInjector(
        contextProvider,
        resourcesProvider,
        imageServiceProvider,
        storeThemeProvider,
        themingEngineProvider);
  }

  @Override
  public void injectMembers(StoreLocatorItemViewModel instance) {
    // Fields are set in the order context, resources, image service, store theme, theming engine;
    // if a provider throws, the fields after it stay unset.
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectImageService(instance, imageServiceProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
    injectThemingEngine(instance, themingEngineProvider.get());
  }

  public static void injectContext(StoreLocatorItemViewModel instance, Context context) {
    // Writes the field directly with no null check, so the field must be visible to this package.
    instance.context = context;
  }

  public static void injectResources(StoreLocatorItemViewModel instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectImageService(
      StoreLocatorItemViewModel instance,
      ImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectStoreTheme(StoreLocatorItemViewModel instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectThemingEngine(
      StoreLocatorItemViewModel instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }
}

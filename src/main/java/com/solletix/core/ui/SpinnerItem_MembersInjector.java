/*
 * Provides a Dagger members injector that fills SpinnerItem's three injected fields from
 * providers. injectMembers takes a value from each provider in turn: engine, then store theme,
 * then resources. Each static inject method assigns one field, so callers can also set the fields
 * directly without an injector instance.
 */
package com.solletix.core.ui;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpinnerItem_MembersInjector implements MembersInjector<SpinnerItem> {
  private final Provider<ThemingEngine> engineProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<Resources> resourcesProvider;

  public SpinnerItem_MembersInjector(
      Provider<ThemingEngine> engineProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<Resources> resourcesProvider) {
    this.engineProvider = engineProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<SpinnerItem> create(
      Provider<ThemingEngine> engineProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<Resources> resourcesProvider) {
    return new SpinnerItem_MembersInjector(engineProvider, storeThemeProvider, resourcesProvider);
  }

  /**
   * Each call asks every provider again, so whether separate items share a value depends on how
   * each provider is scoped.
   */
  @Override
  public void injectMembers(SpinnerItem instance) {
    injectEngine(instance, engineProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectEngine(SpinnerItem instance, ThemingEngine engine) {
    instance.engine = engine;
  }

  public static void injectStoreTheme(SpinnerItem instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectResources(SpinnerItem instance, Resources resources) {
    instance.resources = resources;
  }
}

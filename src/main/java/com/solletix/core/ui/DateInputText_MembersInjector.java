/*
 * A Dagger members injector that assigns DateInputText's resources and storeTheme fields from two
 * providers. Each injectMembers call asks both providers for a value, resources first and then
 * storeTheme.
 */
package com.solletix.core.ui;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateInputText_MembersInjector implements MembersInjector<DateInputText> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  public DateInputText_MembersInjector(
      Provider<Resources> resourcesProvider, Provider<StoreTheme> storeThemeProvider) {
    this.resourcesProvider = resourcesProvider;
    this.storeThemeProvider = storeThemeProvider;
  }

  public static MembersInjector<DateInputText> create(
      Provider<Resources> resourcesProvider, Provider<StoreTheme> storeThemeProvider) {
    return new DateInputText_MembersInjector(resourcesProvider, storeThemeProvider);
  }

  @Override
  public void injectMembers(DateInputText instance) {
    injectResources(instance, resourcesProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
  }

  /**
   * The static setters write the package-private fields directly, so they need no reflection and
   * can also be called on their own.
   */
  public static void injectResources(DateInputText instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectStoreTheme(DateInputText instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }
}

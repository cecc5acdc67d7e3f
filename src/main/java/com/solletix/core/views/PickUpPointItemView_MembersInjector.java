/*
 * Fills a PickUpPointItemView's injected fields from two providers: injectMembers takes one
 * Resources and one StoreTheme and writes them straight into the view's public fields. The static
 * helpers set either field on its own.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickUpPointItemView_MembersInjector implements MembersInjector<PickUpPointItemView> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  public PickUpPointItemView_MembersInjector(
      Provider<Resources> resourcesProvider, Provider<StoreTheme> storeThemeProvider) {
    this.resourcesProvider = resourcesProvider;
    this.storeThemeProvider = storeThemeProvider;
  }

  public static MembersInjector<PickUpPointItemView> create(
      Provider<Resources> resourcesProvider, Provider<StoreTheme> storeThemeProvider) {
    return new PickUpPointItemView_MembersInjector(resourcesProvider, storeThemeProvider);
  }

  @Override
  public void injectMembers(PickUpPointItemView instance) {
    // The providers are asked on every call, so each injected view gets whatever they return at
    // that moment.
    injectResources(instance, resourcesProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
  }

  public static void injectResources(PickUpPointItemView instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectStoreTheme(PickUpPointItemView instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }
}

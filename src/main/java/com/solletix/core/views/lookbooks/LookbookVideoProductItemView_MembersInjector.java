/*
 * Dagger members injector that fills the themingEngine and resources fields of a
 * LookbookVideoProductItemView. It holds one provider per field and, on each injectMembers call,
 * asks each provider for a value, setting the theming engine first and the resources second. The
 * static inject methods set a single field and can be called directly, and create is a factory
 * equivalent to the constructor.
 */
package com.solletix.core.views.lookbooks;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LookbookVideoProductItemView_MembersInjector
    implements MembersInjector<LookbookVideoProductItemView> {
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<Resources> resourcesProvider;

  public LookbookVideoProductItemView_MembersInjector(
      Provider<ThemingEngine> themingEngineProvider, Provider<Resources> resourcesProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<LookbookVideoProductItemView> create(
      Provider<ThemingEngine> themingEngineProvider, Provider<Resources> resourcesProvider) {
    return new LookbookVideoProductItemView_MembersInjector(themingEngineProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(LookbookVideoProductItemView instance) {
    injectThemingEngine(instance, themingEngineProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectThemingEngine(
      LookbookVideoProductItemView instance, ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectResources(
      LookbookVideoProductItemView instance, Resources resources) {
    instance.resources = resources;
  }
}

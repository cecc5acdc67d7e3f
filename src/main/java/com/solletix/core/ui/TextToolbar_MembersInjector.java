/*
 * A Dagger MembersInjector that fills TextToolbar's two @Inject fields from providers.
 * injectMembers fetches a ThemingEngine and a Resources instance from the providers on each call
 * and hands them to the static helpers, which write the fields directly.
 */
package com.solletix.core.ui;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextToolbar_MembersInjector implements MembersInjector<TextToolbar> {
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<Resources> resourcesProvider;

  public TextToolbar_MembersInjector(
      Provider<ThemingEngine> themingEngineProvider, Provider<Resources> resourcesProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<TextToolbar> create(
      Provider<ThemingEngine> themingEngineProvider, Provider<Resources> resourcesProvider) {
    return new TextToolbar_MembersInjector(themingEngineProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(TextToolbar instance) {
    // get() is called once per injected toolbar, so the binding's scope decides whether toolbars
    // share instances.
    injectThemingEngine(instance, themingEngineProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Assigns the field directly, so this class must stay in TextToolbar's package.
   */
  public static void injectThemingEngine(
      TextToolbar instance, ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectResources(
      TextToolbar instance, Resources resources) {
    instance.resources = resources;
  }
}

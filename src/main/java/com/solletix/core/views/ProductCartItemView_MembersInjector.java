/*
 * Fills ProductCartItemView's two public injected fields from providers. injectMembers asks each
 * provider for a value on every call and assigns it through the static helpers, which write the
 * fields directly, so the view can use themingEngine and resources as soon as injection returns.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductCartItemView_MembersInjector implements MembersInjector<ProductCartItemView> {
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<Resources> resourcesProvider;

  public ProductCartItemView_MembersInjector(Provider<ThemingEngine> themingEngineProvider,
      Provider<Resources> resourcesProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<ProductCartItemView> create(
      Provider<ThemingEngine> themingEngineProvider, Provider<Resources> resourcesProvider) {
    return new ProductCartItemView_MembersInjector(themingEngineProvider, resourcesProvider);
  }

  /**
   * The theming engine is assigned first and then resources. Each provider is queried once per
   * injected instance.
   */
  @Override
  public void injectMembers(ProductCartItemView instance) {
    injectThemingEngine(instance, themingEngineProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Writes the public field directly, so it can also be called on its own to set one dependency.
   */
  public static void injectThemingEngine(ProductCartItemView instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectResources(ProductCartItemView instance, Resources resources) {
    instance.resources = resources;
  }
}

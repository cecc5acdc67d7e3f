/*
 * Sets a ProductLoadingErrorView's theming engine and resources from two Dagger providers.
 * Construction only stores the providers. injectMembers calls each provider's get() at injection
 * time and writes the result into the view's field through the static setters, which can also be
 * used alone to set one field.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductLoadingErrorView_MembersInjector implements MembersInjector<ProductLoadingErrorView> {
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<Resources> resourcesProvider;

  public ProductLoadingErrorView_MembersInjector(Provider<ThemingEngine> themingEngineProvider,
      Provider<Resources> resourcesProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<ProductLoadingErrorView> create(
      Provider<ThemingEngine> themingEngineProvider, Provider<Resources> resourcesProvider) {
    return new ProductLoadingErrorView_MembersInjector(themingEngineProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(ProductLoadingErrorView instance) {
    // The theming engine is set before resources. A throwing provider leaves the fields after it
    // unset.
    injectThemingEngine(instance, themingEngineProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectThemingEngine(ProductLoadingErrorView instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectResources(ProductLoadingErrorView instance, Resources resources) {
    instance.resources = resources;
  }
}

/*
 * Dagger field injection for BuyProductConfigurationButtonView. The injector holds a ThemingEngine
 * provider, and injectMembers takes one engine per call. It stores the engine through the public
 * static injectThemingEngine, which writes the package-visible field directly.
 */
package com.solletix.core.views;

import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the themingEngine of a BuyProductConfigurationButtonView.
 */
public final class BuyProductConfigurationButtonView_MembersInjector implements MembersInjector<BuyProductConfigurationButtonView> {
  private final Provider<ThemingEngine> themingEngineProvider;

  public BuyProductConfigurationButtonView_MembersInjector(
      Provider<ThemingEngine> themingEngineProvider) {
    this.themingEngineProvider = themingEngineProvider;
  }

  public static MembersInjector<BuyProductConfigurationButtonView> create(
      Provider<ThemingEngine> themingEngineProvider) {
    return new BuyProductConfigurationButtonView_MembersInjector(themingEngineProvider);
  }

  @Override
  public void injectMembers(BuyProductConfigurationButtonView instance) {
    // A fresh get per view; the provider's binding decides whether views share an engine.
    injectThemingEngine(instance, themingEngineProvider.get());
  }

  public static void injectThemingEngine(
      BuyProductConfigurationButtonView instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }
}

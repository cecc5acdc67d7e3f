/*
 * Dagger members injector for ComponentFragment.Dependencies: it keeps a ThemingEngine provider,
 * and each injectMembers call takes a value from it and writes it straight into the holder's
 * field.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComponentFragment_Dependencies_MembersInjector implements MembersInjector<ComponentFragment.Dependencies> {
  private final Provider<ThemingEngine> themingEngineProvider;

  public ComponentFragment_Dependencies_MembersInjector(
      Provider<ThemingEngine> themingEngineProvider) {
    this.themingEngineProvider = themingEngineProvider;
  }

  public static MembersInjector<ComponentFragment.Dependencies> create(
      Provider<ThemingEngine> themingEngineProvider) {
    return new ComponentFragment_Dependencies_MembersInjector(themingEngineProvider);
  }

  @Override
  public void injectMembers(ComponentFragment.Dependencies instance) {
    // get runs on every injection, so whether holders share one engine depends on the provider's
    // scope.
    injectThemingEngine(instance, themingEngineProvider.get());
  }

  public static void injectThemingEngine(ComponentFragment.Dependencies instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }
}

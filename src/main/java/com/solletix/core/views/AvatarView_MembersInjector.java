/*
 * Fills AvatarView's themingEngine field with a ThemingEngine taken from a Provider. injectMembers
 * fetches one engine per call and passes it to the static injectThemingEngine. That static method
 * can also be called on its own to assign an engine directly, without a Provider.
 */
package com.solletix.core.views;

import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvatarView_MembersInjector implements MembersInjector<AvatarView> {
  private final Provider<ThemingEngine> themingEngineProvider;

  public AvatarView_MembersInjector(Provider<ThemingEngine> themingEngineProvider) {
    this.themingEngineProvider = themingEngineProvider;
  }

  public static MembersInjector<AvatarView> create(Provider<ThemingEngine> themingEngineProvider) {
    return new AvatarView_MembersInjector(themingEngineProvider);
  }

  @Override
  public void injectMembers(AvatarView instance) {
    // get() runs on every injection, so whether views share one engine depends on how the provider
    // is bound.
    injectThemingEngine(instance, themingEngineProvider.get());
  }

  public static void injectThemingEngine(AvatarView instance, ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }
}

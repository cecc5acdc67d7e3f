/*
 * Dagger members injector for OverlayPresentationController.Transition that writes a StoreTheme
 * taken from a Provider into the instance's storeTheme field.
 */
package com.solletix.core.library.presentation;

import com.solletix.core.library.stores.StoreTheme;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverlayPresentationController_Transition_MembersInjector
    implements MembersInjector<OverlayPresentationController.Transition> {
  private final Provider<StoreTheme> storeThemeProvider;

  public OverlayPresentationController_Transition_MembersInjector(
      Provider<StoreTheme> storeThemeProvider) {
    this.storeThemeProvider = storeThemeProvider;
  }

  public static MembersInjector<OverlayPresentationController.Transition> create(
      Provider<StoreTheme> storeThemeProvider) {
    return new OverlayPresentationController_Transition_MembersInjector(storeThemeProvider);
  }

  @Override
  public void injectMembers(OverlayPresentationController.Transition instance) {
    // Asks the provider for a theme on each injection; whether that is a shared instance depends
    // on how the provider is bound.
    injectStoreTheme(instance, storeThemeProvider.get());
  }

  public static void injectStoreTheme(OverlayPresentationController.Transition instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }
}

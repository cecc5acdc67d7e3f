/*
 * Fills FullscreenOverlayFragment's viewModelProvider field from the provider it was given, either
 * through injectMembers or the static injectViewModelProvider. The assignment works because the
 * field is package-private and this class shares its package.
 */
package com.solletix.core.fragments;

import com.solletix.core.viewmodels.overlay.FullscreenOverlayViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenOverlayFragment_MembersInjector implements MembersInjector<FullscreenOverlayFragment> {
  private final Provider<FullscreenOverlayViewModel> viewModelProvider;

  public FullscreenOverlayFragment_MembersInjector(
      Provider<FullscreenOverlayViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<FullscreenOverlayFragment> create(
      Provider<FullscreenOverlayViewModel> viewModelProvider) {
    return new FullscreenOverlayFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FullscreenOverlayFragment instance) {
    // Only one field is injected; the provider itself is stored, not a view model built from it.
    injectViewModelProvider(instance, viewModelProvider);
  }

  public static void injectViewModelProvider(FullscreenOverlayFragment instance,
      Provider<FullscreenOverlayViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}

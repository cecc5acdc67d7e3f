/*
 * Creates a ConfirmationDialogViewModel for Dagger, resolving the Resources provider anew on every
 * get().
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmationDialogViewModel_Factory implements Factory<ConfirmationDialogViewModel> {
  private final Provider<Resources> resourcesProvider;

  public ConfirmationDialogViewModel_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ConfirmationDialogViewModel get() {
    // Not cached: two get() calls give two view models with separate subjects.
    return new ConfirmationDialogViewModel(resourcesProvider.get());
  }

  public static Factory<ConfirmationDialogViewModel> create(Provider<Resources> resourcesProvider) {
    return new ConfirmationDialogViewModel_Factory(resourcesProvider);
  }
}

/*
 * Dagger members injector for ConfirmationDialogFragment: each injectMembers call asks the
 * provider for a ConfirmationDialogViewModel and assigns it straight to the fragment's field.
 */
package com.solletix.core.fragments;

import com.solletix.core.viewmodels.ConfirmationDialogViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationDialogFragment_MembersInjector implements MembersInjector<ConfirmationDialogFragment> {
  private final Provider<ConfirmationDialogViewModel> viewModelProvider;

  public ConfirmationDialogFragment_MembersInjector(
      Provider<ConfirmationDialogViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ConfirmationDialogFragment> create(
      Provider<ConfirmationDialogViewModel> viewModelProvider) {
    return new ConfirmationDialogFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ConfirmationDialogFragment instance) {
    // One get per injection, so whether fragments share a view model depends on the provider's
    // scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ConfirmationDialogFragment instance,
      ConfirmationDialogViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

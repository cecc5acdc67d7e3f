/*
 * Sets the viewModelFactory field of CheckoutCompletionFragment from a Provider, calling get()
 * each time injectMembers runs; the static helper writes the package-private field directly.
 */
package com.solletix.core.fragments.checkout;

import com.solletix.core.viewmodels.checkout.CheckoutCompletionViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutCompletionFragment_MembersInjector implements MembersInjector<CheckoutCompletionFragment> {
  private final Provider<CheckoutCompletionViewModel.Factory> viewModelFactoryProvider;

  public CheckoutCompletionFragment_MembersInjector(
      Provider<CheckoutCompletionViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CheckoutCompletionFragment> create(
      Provider<CheckoutCompletionViewModel.Factory> viewModelFactoryProvider) {
    return new CheckoutCompletionFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CheckoutCompletionFragment instance) {
    // Resolved once per injection, so the fragment keeps this factory until it is injected again.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CheckoutCompletionFragment instance,
      CheckoutCompletionViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

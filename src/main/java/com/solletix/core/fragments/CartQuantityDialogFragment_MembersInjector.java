/*
 * Sets the single injected field of CartQuantityDialogFragment, its view model factory, from a
 * stored Provider. injectMembers calls get() each time it runs and passes the result to the static
 * setter, which writes the package-visible field that the fragment reads in onCreate.
 */
package com.solletix.core.fragments;

import com.solletix.core.viewmodels.cart.CartQuantityDialogViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartQuantityDialogFragment_MembersInjector implements MembersInjector<CartQuantityDialogFragment> {
  private final Provider<CartQuantityDialogViewModel.Factory> viewModelFactoryProvider;

  public CartQuantityDialogFragment_MembersInjector(
      Provider<CartQuantityDialogViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CartQuantityDialogFragment> create(
      Provider<CartQuantityDialogViewModel.Factory> viewModelFactoryProvider) {
    return new CartQuantityDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CartQuantityDialogFragment instance) {
    // get() runs once per injection, so each fragment receives whatever the Provider returns at
    // that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CartQuantityDialogFragment instance,
      CartQuantityDialogViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

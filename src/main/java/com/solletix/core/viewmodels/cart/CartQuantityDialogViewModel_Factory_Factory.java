/*
 * Supplies CartQuantityDialogViewModel.Factory to dependency injection from two providers. Each
 * get() resolves both providers again and builds a new Factory; the static create method is
 * equivalent to the constructor.
 */
package com.solletix.core.viewmodels.cart;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartQuantityDialogViewModel_Factory_Factory implements Factory<CartQuantityDialogViewModel.Factory> {
  private final Provider<CartCoordinator> cartCoordinatorProvider;

  private final Provider<Resources> resourcesProvider;

  public CartQuantityDialogViewModel_Factory_Factory(
      Provider<CartCoordinator> cartCoordinatorProvider, Provider<Resources> resourcesProvider) {
    this.cartCoordinatorProvider = cartCoordinatorProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CartQuantityDialogViewModel.Factory get() {
    return new CartQuantityDialogViewModel.Factory(cartCoordinatorProvider.get(), resourcesProvider.get());
  }

  public static Factory<CartQuantityDialogViewModel.Factory> create(
      Provider<CartCoordinator> cartCoordinatorProvider, Provider<Resources> resourcesProvider) {
    return new CartQuantityDialogViewModel_Factory_Factory(cartCoordinatorProvider, resourcesProvider);
  }
}

/*
 * Supplies CartPromotionPopoverViewModel.Factory instances for Dagger by pulling a
 * CartPromotionsDrawerItemViewModel.Factory from its provider and passing it to the popover
 * factory's constructor.
 */
package com.solletix.core.viewmodels.cart;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartPromotionPopoverViewModel_Factory_Factory implements Factory<CartPromotionPopoverViewModel.Factory> {
  private final Provider<CartPromotionsDrawerItemViewModel.Factory> cartPromotionsDrawerItemViewModelFactoryProvider;

  public CartPromotionPopoverViewModel_Factory_Factory(
      Provider<CartPromotionsDrawerItemViewModel.Factory> cartPromotionsDrawerItemViewModelFactoryProvider) {
    this.cartPromotionsDrawerItemViewModelFactoryProvider = cartPromotionsDrawerItemViewModelFactoryProvider;
  }

  @Override
  public CartPromotionPopoverViewModel.Factory get() {
    // The drawer item factory provider is queried on each get(), so every popover factory receives
    // whatever instance that provider yields at that moment.
    return new CartPromotionPopoverViewModel.Factory(cartPromotionsDrawerItemViewModelFactoryProvider.get());
  }

  public static Factory<CartPromotionPopoverViewModel.Factory> create(
      Provider<CartPromotionsDrawerItemViewModel.Factory> cartPromotionsDrawerItemViewModelFactoryProvider) {
    return new CartPromotionPopoverViewModel_Factory_Factory(cartPromotionsDrawerItemViewModelFactoryProvider);
  }
}

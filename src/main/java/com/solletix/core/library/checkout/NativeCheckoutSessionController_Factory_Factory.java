/*
 * Lets dependency injection build NativeCheckoutSessionController.Factory from four providers: the
 * initiator factory, cart coordinator, account manager and scheduler. The providers are stored at
 * construction and resolved only in get(). So each get() builds a new controller factory from the
 * providers' current values.
 */
package com.solletix.core.library.checkout;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.cart.CartCoordinator;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds a new NativeCheckoutSessionController.Factory; the component wraps it in DoubleCheck.
 */
public final class NativeCheckoutSessionController_Factory_Factory implements Factory<NativeCheckoutSessionController.Factory> {
  private final Provider<NativeCheckoutInitiator.Factory> initiatorFactoryProvider;

  private final Provider<CartCoordinator> cartCoordinatorProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Typed as a plain Scheduler; the scheduler passed on is whatever this provider returns.
   */
  private final Provider<Scheduler> schedulerProvider;

  public NativeCheckoutSessionController_Factory_Factory(
      Provider<NativeCheckoutInitiator.Factory> initiatorFactoryProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> schedulerProvider) {
    this.initiatorFactoryProvider = initiatorFactoryProvider;
    this.cartCoordinatorProvider = cartCoordinatorProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Each call builds a new Factory, unless the caller keeps the result.
   */
  @Override
  public NativeCheckoutSessionController.Factory get() {
    return new NativeCheckoutSessionController.Factory(
        initiatorFactoryProvider.get(),
        cartCoordinatorProvider.get(),
        accountManagerProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Returns a new factory per call, holding the given providers unchanged.
   */
  public static Factory<NativeCheckoutSessionController.Factory> create(
      Provider<NativeCheckoutInitiator.Factory> initiatorFactoryProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NativeCheckoutSessionController_Factory_Factory(
        initiatorFactoryProvider,
        cartCoordinatorProvider,
        accountManagerProvider,
        schedulerProvider);
  }
}

/*
 * Builds PickUpPointsViewModel.Dependencies for Dagger from the session controller factory and the
 * main-thread scheduler. The constructor only stores the providers, and create() wraps the
 * constructor.
 */
package com.solletix.core.viewmodels.checkout;

import com.solletix.core.library.checkout.NativeCheckoutSessionController;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds new Dependencies from the session controller factory and the main-thread scheduler.
 */
public final class PickUpPointsViewModel_Dependencies_Factory implements Factory<PickUpPointsViewModel.Dependencies> {
  private final Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider;

  private final Provider<Scheduler> mainThreadProvider;

  public PickUpPointsViewModel_Dependencies_Factory(
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<Scheduler> mainThreadProvider) {
    this.sessionControllerFactoryProvider = sessionControllerFactoryProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public PickUpPointsViewModel.Dependencies get() {
    // The Dependencies constructor forces the controller's current session non-null, so get()
    // throws when no checkout session is open. Each call reads the session again.
    return new PickUpPointsViewModel.Dependencies(
        sessionControllerFactoryProvider.get(),
        mainThreadProvider.get());
  }

  public static Factory<PickUpPointsViewModel.Dependencies> create(
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<Scheduler> mainThreadProvider) {
    return new PickUpPointsViewModel_Dependencies_Factory(
        sessionControllerFactoryProvider,
        mainThreadProvider);
  }
}

/*
 * Supplies CheckoutCouponsViewModel.Dependencies through Dagger's Factory interface from five
 * providers. The providers are stored at construction and read only inside get(), which takes one
 * value per provider in parameter order. The overview Dependencies take a value of this type as
 * their sixth argument.
 */
package com.solletix.core.viewmodels.checkout;

import com.solletix.core.library.checkout.NativeCheckoutAnalytics;
import com.solletix.core.library.checkout.NativeCheckoutSessionController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds new Dependencies; the session comes from the controller factory at that moment.
 */
public final class CheckoutCouponsViewModel_Dependencies_Factory implements Factory<CheckoutCouponsViewModel.Dependencies> {
  /**
   * Provides the Resources, the first argument of Dependencies.
   */
  private final Provider<Resources> rProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider;

  private final Provider<NativeCheckoutAnalytics> analyticsProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  /**
   * Assigns only. No provider is called until get(), and a null provider surfaces there as a
   * NullPointerException.
   */
  public CheckoutCouponsViewModel_Dependencies_Factory(
      Provider<Resources> rProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    this.rProvider = rProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.sessionControllerFactoryProvider = sessionControllerFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
  }

  @Override
  public CheckoutCouponsViewModel.Dependencies get() {
    // Left-to-right evaluation queries resources, scheduler, session controller Factory, analytics
    // and storefront API controller in that order. A provider that throws stops the rest.
    return new CheckoutCouponsViewModel.Dependencies(
        rProvider.get(),
        mainThreadProvider.get(),
        sessionControllerFactoryProvider.get(),
        analyticsProvider.get(),
        storefrontApiControllerProvider.get());
  }

  /**
   * Returns a new factory on every call, with the providers passed straight through in constructor
   * order.
   */
  public static Factory<CheckoutCouponsViewModel.Dependencies> create(
      Provider<Resources> rProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    return new CheckoutCouponsViewModel_Dependencies_Factory(
        rProvider,
        mainThreadProvider,
        sessionControllerFactoryProvider,
        analyticsProvider,
        storefrontApiControllerProvider);
  }
}

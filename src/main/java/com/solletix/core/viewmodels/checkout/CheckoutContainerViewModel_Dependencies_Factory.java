/*
 * Supplies CheckoutContainerViewModel.Dependencies through Dagger's Factory interface. Eight
 * providers are stored at construction, and none is read until get(). get() takes one value from
 * each and passes them in parameter order to the Dependencies constructor. No instance is kept
 * between calls, so whether two get() calls share one depends on each provider's scope.
 */
package com.solletix.core.viewmodels.checkout;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.checkout.NativeCheckoutAnalytics;
import com.solletix.core.library.checkout.NativeCheckoutSessionController;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds new Dependencies from the providers of that moment.
 */
public final class CheckoutContainerViewModel_Dependencies_Factory implements Factory<CheckoutContainerViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  /**
   * This provides the controller's Factory, and get() passes that Factory on rather than a built
   * controller.
   */
  private final Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider;

  private final Provider<CartCoordinator> cartCoordinatorProvider;

  private final Provider<NativeCheckoutAnalytics> analyticsProvider;

  /**
   * The coupons factory's Dependencies take a storefront API controller as well; here it is read
   * once per get().
   */
  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * Stores the providers without calling them, so building the factory cannot fail because a
   * dependency is not yet available. Such failures surface in get().
   */
  public CheckoutContainerViewModel_Dependencies_Factory(
      Provider<Resources> resourcesProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.resourcesProvider = resourcesProvider;
    this.sessionControllerFactoryProvider = sessionControllerFactoryProvider;
    this.cartCoordinatorProvider = cartCoordinatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public CheckoutContainerViewModel.Dependencies get() {
    // Arguments evaluate left to right: resources, session controller Factory, cart coordinator,
    // analytics, storefront API controller, account manager, scheduler, crash reporter. An
    // exception from any provider stops the list there, and nothing is returned.
    return new CheckoutContainerViewModel.Dependencies(
        resourcesProvider.get(),
        sessionControllerFactoryProvider.get(),
        cartCoordinatorProvider.get(),
        analyticsProvider.get(),
        storefrontApiControllerProvider.get(),
        accountManagerProvider.get(),
        mainSchedulerProvider.get(),
        crashReporterProvider.get());
  }

  /**
   * Builds a new factory on each call, with the same providers in the constructor's order; nothing
   * is cached.
   */
  public static Factory<CheckoutContainerViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new CheckoutContainerViewModel_Dependencies_Factory(
        resourcesProvider,
        sessionControllerFactoryProvider,
        cartCoordinatorProvider,
        analyticsProvider,
        storefrontApiControllerProvider,
        accountManagerProvider,
        mainSchedulerProvider,
        crashReporterProvider);
  }
}

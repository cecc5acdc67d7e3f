/*
 * Supplies CheckoutOverviewViewModel.Dependencies through Dagger's Factory interface from twelve
 * providers. The providers are stored at construction and read only in get(), which takes one
 * value from each and hands them in parameter order to the Dependencies constructor. Every
 * checkout factory here takes resources, analytics and the session controller Factory. On top of
 * those, this one brings in API and image services, the coupon screen's Dependencies, checkout
 * completion preferences, the address-form extension manager and the cart coordinator.
 */
package com.solletix.core.viewmodels.checkout;

import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtension;
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.checkout.NativeCheckoutAnalytics;
import com.solletix.core.library.checkout.NativeCheckoutSessionController;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.preferences.CheckoutCompletionPreferences;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds new Dependencies, with new coupon Dependencies inside.
 */
public final class CheckoutOverviewViewModel_Dependencies_Factory implements Factory<CheckoutOverviewViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<NativeCheckoutAnalytics> analyticsProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  /**
   * Whatever this provider returns is passed through whole as the sixth argument, so the overview
   * Dependencies carry the coupon screen's Dependencies rather than their parts.
   */
  private final Provider<CheckoutCouponsViewModel.Dependencies> couponDependenciesProvider;

  private final Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider;

  /**
   * Named schedulerProvider here, where the other factories say mainThread or mainScheduler; the
   * code only forwards the Scheduler it gets.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  /**
   * The same preferences type that CheckoutCompletionViewModel reads its stored order from and
   * then clears.
   */
  private final Provider<CheckoutCompletionPreferences> checkoutCompletionPreferencesProvider;

  /**
   * Uses the same type arguments as the addresses factory's extension manager, so both screens are
   * built against the address-form extension point.
   */
  private final Provider<ExtensionManager<NativeCheckoutAddressFormExtensionPoint, NativeCheckoutAddressFormExtension>> extensionManagerProvider;

  private final Provider<CartCoordinator> cartCoordinatorProvider;

  /**
   * Assigns the twelve providers and calls none of them, so the graph need not produce any of them
   * until get().
   */
  public CheckoutOverviewViewModel_Dependencies_Factory(
      Provider<Resources> resourcesProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<CheckoutCouponsViewModel.Dependencies> couponDependenciesProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<CheckoutCompletionPreferences> checkoutCompletionPreferencesProvider,
      Provider<ExtensionManager<NativeCheckoutAddressFormExtensionPoint, NativeCheckoutAddressFormExtension>> extensionManagerProvider,
      Provider<CartCoordinator> cartCoordinatorProvider) {
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.couponDependenciesProvider = couponDependenciesProvider;
    this.sessionControllerFactoryProvider = sessionControllerFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.checkoutCompletionPreferencesProvider = checkoutCompletionPreferencesProvider;
    this.extensionManagerProvider = extensionManagerProvider;
    this.cartCoordinatorProvider = cartCoordinatorProvider;
  }

  @Override
  public CheckoutOverviewViewModel.Dependencies get() {
    // Left-to-right argument evaluation queries the providers in field order, resources first and
    // cart coordinator last. If one throws, the rest are skipped and no Dependencies is built.
    return new CheckoutOverviewViewModel.Dependencies(
        resourcesProvider.get(),
        analyticsProvider.get(),
        storeConfigurationProvider.get(),
        apiServiceProvider.get(),
        imageServiceProvider.get(),
        couponDependenciesProvider.get(),
        sessionControllerFactoryProvider.get(),
        schedulerProvider.get(),
        crashReporterProvider.get(),
        checkoutCompletionPreferencesProvider.get(),
        extensionManagerProvider.get(),
        cartCoordinatorProvider.get());
  }

  /**
   * Returns a new factory on each call and forwards the providers unchanged in constructor order;
   * no instance is cached.
   */
  public static Factory<CheckoutOverviewViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<CheckoutCouponsViewModel.Dependencies> couponDependenciesProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<CheckoutCompletionPreferences> checkoutCompletionPreferencesProvider,
      Provider<ExtensionManager<NativeCheckoutAddressFormExtensionPoint, NativeCheckoutAddressFormExtension>> extensionManagerProvider,
      Provider<CartCoordinator> cartCoordinatorProvider) {
    return new CheckoutOverviewViewModel_Dependencies_Factory(
        resourcesProvider,
        analyticsProvider,
        storeConfigurationProvider,
        apiServiceProvider,
        imageServiceProvider,
        couponDependenciesProvider,
        sessionControllerFactoryProvider,
        schedulerProvider,
        crashReporterProvider,
        checkoutCompletionPreferencesProvider,
        extensionManagerProvider,
        cartCoordinatorProvider);
  }
}

/*
 * Supplies CheckoutAddressesViewModel.Dependencies through Dagger's Factory interface. The
 * constructor or the static create only stores eight providers. get() then asks each provider for
 * one value and passes the eight values, in parameter order, to the Dependencies constructor.
 * Nothing is held between calls, so whether two get() calls share an instance depends on how each
 * provider is scoped, not on this class.
 */
package com.solletix.core.viewmodels.checkout;

import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtension;
import com.solletix.core.extensions.forms.NativeCheckoutAddressFormExtensionPoint;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.checkout.NativeCheckoutAnalytics;
import com.solletix.core.library.checkout.NativeCheckoutSessionController;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Each get() builds new Dependencies; the session comes from the controller factory at that moment.
 */
public final class CheckoutAddressesViewModel_Dependencies_Factory implements Factory<CheckoutAddressesViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  /**
   * This provides the controller's Factory, not a controller, and get() hands that Factory itself
   * to Dependencies.
   */
  private final Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<NativeCheckoutAnalytics> analyticsProvider;

  /**
   * The type arguments tie this slot to the checkout address-form extension point and extension,
   * the same pair the overview Dependencies takes.
   */
  private final Provider<ExtensionManager<NativeCheckoutAddressFormExtensionPoint, NativeCheckoutAddressFormExtension>> extensionManagerProvider;

  /**
   * Only assigns and queries no provider, so none of these values has to be buildable before the
   * first get(). A null provider is not checked here and would throw a NullPointerException only
   * when get() calls it.
   */
  public CheckoutAddressesViewModel_Dependencies_Factory(
      Provider<Resources> resourcesProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider,
      Provider<ExtensionManager<NativeCheckoutAddressFormExtensionPoint, NativeCheckoutAddressFormExtension>> extensionManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.sessionControllerFactoryProvider = sessionControllerFactoryProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.analyticsProvider = analyticsProvider;
    this.extensionManagerProvider = extensionManagerProvider;
  }

  @Override
  public CheckoutAddressesViewModel.Dependencies get() {
    // Java evaluates the arguments left to right, so the providers are queried from resources down
    // to the extension manager. If one throws, the later ones are not queried and no Dependencies
    // is returned.
    return new CheckoutAddressesViewModel.Dependencies(
        resourcesProvider.get(),
        sessionControllerFactoryProvider.get(),
        storeConfigurationProvider.get(),
        accountManagerProvider.get(),
        crashReporterProvider.get(),
        mainThreadProvider.get(),
        analyticsProvider.get(),
        extensionManagerProvider.get());
  }

  /**
   * Returns a new factory on each call and passes the providers through unchanged, in the order
   * the constructor takes them.
   */
  public static Factory<CheckoutAddressesViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider,
      Provider<NativeCheckoutSessionController.Factory> sessionControllerFactoryProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<NativeCheckoutAnalytics> analyticsProvider,
      Provider<ExtensionManager<NativeCheckoutAddressFormExtensionPoint, NativeCheckoutAddressFormExtension>> extensionManagerProvider) {
    return new CheckoutAddressesViewModel_Dependencies_Factory(
        resourcesProvider,
        sessionControllerFactoryProvider,
        storeConfigurationProvider,
        accountManagerProvider,
        crashReporterProvider,
        mainThreadProvider,
        analyticsProvider,
        extensionManagerProvider);
  }
}

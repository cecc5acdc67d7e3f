/*
 * Dagger factory for AccountCreationFormExtensionPoint: it keeps one Provider per constructor
 * dependency and, each time get is called, draws a value from every provider and passes them to
 * the injected constructor. The static create builds the same factory and returns it typed as
 * Factory.
 */
package com.solletix.core.extensions.forms;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountCreationFormExtensionPoint_Factory implements Factory<AccountCreationFormExtensionPoint> {
  /**
   * Providers are held unresolved, so no dependency is obtained until get runs.
   */
  private final Provider<Resources> resourcesProvider;
  private final Provider<StorefrontApiController> apiControllerProvider;
  private final Provider<CrashReporter> crashReporterProvider;
  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public AccountCreationFormExtensionPoint_Factory(
      Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> apiControllerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.resourcesProvider = resourcesProvider;
    this.apiControllerProvider = apiControllerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  @Override
  public AccountCreationFormExtensionPoint get() {
    // Argument order must match the constructor: resources, controller, crash reporter, store
    // configuration. Each call builds a new instance.
    return new AccountCreationFormExtensionPoint(resourcesProvider.get(), apiControllerProvider.get(), crashReporterProvider.get(), storeConfigurationProvider.get());
  }

  /**
   * Same as the public constructor, with the result typed as Factory.
   */
  public static Factory<AccountCreationFormExtensionPoint> create(Provider<Resources> resourcesProvider, Provider<StorefrontApiController> apiControllerProvider, Provider<CrashReporter> crashReporterProvider, Provider<StoreConfiguration> storeConfigurationProvider) {
    return new AccountCreationFormExtensionPoint_Factory(resourcesProvider, apiControllerProvider, crashReporterProvider, storeConfigurationProvider);
  }
}

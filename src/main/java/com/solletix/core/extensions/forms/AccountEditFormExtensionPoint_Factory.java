/*
 * Dagger factory for AccountEditFormExtensionPoint: it holds providers for resources, crash
 * reporting and store configuration. On each get it resolves all three and calls the injected
 * constructor, so each call yields a new instance. create is a static route to the same factory.
 */
package com.solletix.core.extensions.forms;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountEditFormExtensionPoint_Factory implements Factory<AccountEditFormExtensionPoint> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<CrashReporter> crashReporterProvider;
  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public AccountEditFormExtensionPoint_Factory(
      Provider<Resources> resourcesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.resourcesProvider = resourcesProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  @Override
  public AccountEditFormExtensionPoint get() {
    // Arguments are resolved in constructor order: resources, crash reporter, store configuration.
    return new AccountEditFormExtensionPoint(resourcesProvider.get(), crashReporterProvider.get(), storeConfigurationProvider.get());
  }

  /**
   * Same as the constructor, with the result typed as Factory.
   */
  public static Factory<AccountEditFormExtensionPoint> create(Provider<Resources> resourcesProvider, Provider<CrashReporter> crashReporterProvider, Provider<StoreConfiguration> storeConfigurationProvider) {
    return new AccountEditFormExtensionPoint_Factory(resourcesProvider, crashReporterProvider, storeConfigurationProvider);
  }
}

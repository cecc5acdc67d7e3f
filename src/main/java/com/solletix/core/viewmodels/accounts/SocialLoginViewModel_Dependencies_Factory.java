/*
 * Dagger factory that builds a SocialLoginViewModel.Dependencies from five providers. The
 * constructor and create only store the providers. Each get call asks every provider for a value,
 * in argument order, and passes the values into a new Dependencies. Whether those values are
 * shared between calls therefore depends on each provider.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.extensions.SsoMethodExtension;
import com.solletix.core.extensions.SsoMethodExtensionPoint;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SocialLoginViewModel_Dependencies_Factory implements Factory<SocialLoginViewModel.Dependencies> {
  /**
   * Each field holds one constructor argument unchanged and feeds the Dependencies parameter in
   * the same position.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ExtensionManager<SsoMethodExtensionPoint, SsoMethodExtension>> extensionManagerProvider;

  public SocialLoginViewModel_Dependencies_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ExtensionManager<SsoMethodExtensionPoint, SsoMethodExtension>> extensionManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.extensionManagerProvider = extensionManagerProvider;
  }

  /**
   * Builds a new Dependencies on every call; the factory itself caches nothing.
   */
  @Override
  public SocialLoginViewModel.Dependencies get() {
    return new SocialLoginViewModel.Dependencies(
        accountManagerProvider.get(),
        storefrontApiControllerProvider.get(),
        mainThreadProvider.get(),
        crashReporterProvider.get(),
        extensionManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the Factory interface
   * type.
   */
  public static Factory<SocialLoginViewModel.Dependencies> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ExtensionManager<SsoMethodExtensionPoint, SsoMethodExtension>> extensionManagerProvider) {
    return new SocialLoginViewModel_Dependencies_Factory(accountManagerProvider, storefrontApiControllerProvider, mainThreadProvider, crashReporterProvider, extensionManagerProvider);
  }
}

/*
 * Supplies AccountCreationViewModel.Dependencies through Dagger's Factory interface. It keeps one
 * Provider per constructor argument and, on each get(), pulls a value from every provider to build
 * a new Dependencies. Since that constructor calls loadExtensions, every get() also loads
 * extensions into whichever extension point the provider returns at that moment.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.extensions.forms.AccountCreationFormExtension;
import com.solletix.core.extensions.forms.AccountCreationFormExtensionPoint;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountCreationViewModel_Dependencies_Factory implements Factory<AccountCreationViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AccountCreationFormExtensionPoint> extensionPointProvider;

  // Used only as a constructor argument; Dependencies does not keep the manager after loading
  // extensions.
  private final Provider<ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension>> extensionManagerProvider;

  private final Provider<SocialLoginViewModel.Dependencies> socialDependenciesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public AccountCreationViewModel_Dependencies_Factory(Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AccountCreationFormExtensionPoint> extensionPointProvider,
      Provider<ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension>> extensionManagerProvider,
      Provider<SocialLoginViewModel.Dependencies> socialDependenciesProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.resourcesProvider = resourcesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.extensionPointProvider = extensionPointProvider;
    this.extensionManagerProvider = extensionManagerProvider;
    this.socialDependenciesProvider = socialDependenciesProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  // Provider arguments are passed in the same order as the Dependencies constructor parameters, so
  // adding or reordering a parameter there requires the matching change here.
  @Override
  public AccountCreationViewModel.Dependencies get() {
    return new AccountCreationViewModel.Dependencies(resourcesProvider.get(), accountManagerProvider.get(), storeConfigurationProvider.get(), analyticsTrackerProvider.get(), extensionPointProvider.get(), extensionManagerProvider.get(), socialDependenciesProvider.get(), crashReporterProvider.get());
  }

  // Static shortcut that builds the factory from the same eight providers.
  public static Factory<AccountCreationViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider, Provider<AccountManager> accountManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AccountCreationFormExtensionPoint> extensionPointProvider,
      Provider<ExtensionManager<AccountCreationFormExtensionPoint, AccountCreationFormExtension>> extensionManagerProvider,
      Provider<SocialLoginViewModel.Dependencies> socialDependenciesProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new AccountCreationViewModel_Dependencies_Factory(resourcesProvider, accountManagerProvider, storeConfigurationProvider, analyticsTrackerProvider, extensionPointProvider, extensionManagerProvider, socialDependenciesProvider, crashReporterProvider);
  }
}

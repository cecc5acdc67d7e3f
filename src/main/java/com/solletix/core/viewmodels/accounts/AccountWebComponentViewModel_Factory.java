/*
 * Builds AccountWebComponentViewModel instances for dependency injection through the Dagger
 * Factory and Provider interfaces. One Provider is held for each constructor dependency. get
 * resolves every provider on each call and hands the values to the static
 * newAccountWebComponentViewModel helper, which calls the constructor. create is a static way to
 * build the factory from the same five providers.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountWebComponentViewModel_Factory implements Factory<AccountWebComponentViewModel> {
  /**
   * Providers are stored unresolved; no dependency is fetched until get is called.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<StorefrontApiController> sfControllerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public AccountWebComponentViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<StorefrontApiController> sfControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.resourcesProvider = resourcesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.sfControllerProvider = sfControllerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * Every call asks all five providers again. Whether two view models share a Resources,
   * AccountManager and so on depends on how those providers are scoped, not on this class.
   */
  @Override
  public AccountWebComponentViewModel get() {
    // Provider values are taken in the same order as the helper's parameters, so each argument
    // lands in the matching slot.
    return newAccountWebComponentViewModel(
        resourcesProvider.get(), 
        accountManagerProvider.get(), 
        sfControllerProvider.get(), 
        storeConfigurationProvider.get(), 
        crashReporterProvider.get());
  }

  /**
   * Does the same as calling the constructor directly and returns the result typed as the Factory
   * interface.
   */
  public static Factory<AccountWebComponentViewModel> create(
      Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<StorefrontApiController> sfControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new AccountWebComponentViewModel_Factory(resourcesProvider, accountManagerProvider, sfControllerProvider, storeConfigurationProvider, crashReporterProvider);
  }

  /**
   * Construction happens in this one place, so a change to the view model's constructor signature
   * only needs this call and its parameter list updated.
   */
  public static AccountWebComponentViewModel newAccountWebComponentViewModel(Resources resources,
      AccountManager accountManager, StorefrontApiController sfController,
      StoreConfiguration storeConfiguration, CrashReporter crashReporter) {
    return new AccountWebComponentViewModel(resources, accountManager, sfController, storeConfiguration, crashReporter);
  }
}

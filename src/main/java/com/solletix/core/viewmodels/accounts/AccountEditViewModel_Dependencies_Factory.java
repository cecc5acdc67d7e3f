/*
 * Dagger factory for AccountEditViewModel.Dependencies that holds one provider per constructor
 * argument, in the constructor's order. Each get call pulls a value from every provider and passes
 * them to the constructor, which also loads extensions into the extension point. The static create
 * method builds such a factory from the same eight providers.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.extensions.forms.AccountEditFormExtension;
import com.solletix.core.extensions.forms.AccountEditFormExtensionPoint;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.StorefrontApiController;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AccountEditViewModel_Dependencies_Factory
    implements Factory<AccountEditViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<CountriesApiController> countriesControllerProvider;

  private final Provider<StorefrontApiController> storefrontControllerProvider;

  private final Provider<AccountEditFormExtensionPoint> extensionPointProvider;

  /**
   * Used only to build each Dependencies, which calls loadExtensions on it and then drops it.
   */
  private final Provider<ExtensionManager<AccountEditFormExtensionPoint, AccountEditFormExtension>> extensionManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AccountEditViewModel_Dependencies_Factory(
      Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CountriesApiController> countriesControllerProvider,
      Provider<StorefrontApiController> storefrontControllerProvider,
      Provider<AccountEditFormExtensionPoint> extensionPointProvider,
      Provider<ExtensionManager<AccountEditFormExtensionPoint, AccountEditFormExtension>>
          extensionManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.countriesControllerProvider = countriesControllerProvider;
    this.storefrontControllerProvider = storefrontControllerProvider;
    this.extensionPointProvider = extensionPointProvider;
    this.extensionManagerProvider = extensionManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public AccountEditViewModel.Dependencies get() {
    return new AccountEditViewModel.Dependencies(
        resourcesProvider.get(),
        accountManagerProvider.get(),
        mainThreadProvider.get(),
        countriesControllerProvider.get(),
        storefrontControllerProvider.get(),
        extensionPointProvider.get(),
        extensionManagerProvider.get(),
        analyticsTrackerProvider.get());
  }

  /**
   * Same as calling the constructor, but returns the result typed as a Factory.
   */
  public static Factory<AccountEditViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CountriesApiController> countriesControllerProvider,
      Provider<StorefrontApiController> storefrontControllerProvider,
      Provider<AccountEditFormExtensionPoint> extensionPointProvider,
      Provider<ExtensionManager<AccountEditFormExtensionPoint, AccountEditFormExtension>>
          extensionManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AccountEditViewModel_Dependencies_Factory(
        resourcesProvider,
        accountManagerProvider,
        mainThreadProvider,
        countriesControllerProvider,
        storefrontControllerProvider,
        extensionPointProvider,
        extensionManagerProvider,
        analyticsTrackerProvider);
  }
}

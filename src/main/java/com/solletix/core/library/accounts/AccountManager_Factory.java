/*
 * Builds AccountManager instances from twelve injected providers, one for each constructor
 * argument. The constructor and the static create method only store the providers and resolve none
 * of them. Each call to get then asks every provider for its value and passes the results, in
 * constructor order, to a brand-new AccountManager. get never caches its result, so whether
 * callers share one AccountManager depends on how this factory is wrapped where it is used.
 */
package com.solletix.core.library.accounts;

import com.solletix.core.library.api.GlobalScope;
import com.solletix.core.library.api.StorefrontScope;
import com.solletix.core.library.encryption.SecurePreferences;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.ProfileImageManager;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.SystemUtilProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AccountManager_Factory implements Factory<AccountManager> {
  /**
   * Each field holds a provider rather than a resolved value, so dependencies are looked up only
   * when get runs. Each lookup may return a fresh or a shared object, depending on the provider.
   */
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<GlobalScope> globalScopeProvider;

  private final Provider<StorefrontScope.Factory> storefrontFactoryProvider;

  private final Provider<StorefrontApiController> sfControllerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<SecurePreferences> securePreferencesProvider;

  private final Provider<SystemUtilProvider> systemUtilProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Database> dbProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ProfileImageManager> profileImageManagerProvider;

  public AccountManager_Factory(Provider<AccountStore> accountStoreProvider,
      Provider<GlobalScope> globalScopeProvider,
      Provider<StorefrontScope.Factory> storefrontFactoryProvider,
      Provider<StorefrontApiController> sfControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<SystemUtilProvider> systemUtilProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Database> dbProvider,
      Provider<Preferences> preferencesProvider,
      Provider<ProfileImageManager> profileImageManagerProvider) {
    // These are assignments only. No provider is called here, so creating the factory can't
    // trigger construction of any dependency.
    this.accountStoreProvider = accountStoreProvider;
    this.globalScopeProvider = globalScopeProvider;
    this.storefrontFactoryProvider = storefrontFactoryProvider;
    this.sfControllerProvider = sfControllerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.securePreferencesProvider = securePreferencesProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.dbProvider = dbProvider;
    this.preferencesProvider = preferencesProvider;
    this.profileImageManagerProvider = profileImageManagerProvider;
  }

  @Override
  public AccountManager get() {
    // Argument order must match AccountManager's constructor exactly: account store, global scope,
    // storefront factory, API controller, store configuration, scheduler, secure preferences,
    // system utilities, crash reporter, database, preferences, then profile image manager. If any
    // provider throws, no AccountManager is built.
    return new AccountManager(
        accountStoreProvider.get(),
        globalScopeProvider.get(),
        storefrontFactoryProvider.get(),
        sfControllerProvider.get(),
        storeConfigurationProvider.get(),
        mainThreadProvider.get(),
        securePreferencesProvider.get(),
        systemUtilProvider.get(),
        crashReporterProvider.get(),
        dbProvider.get(),
        preferencesProvider.get(),
        profileImageManagerProvider.get());
  }

  public static Factory<AccountManager> create(Provider<AccountStore> accountStoreProvider,
      Provider<GlobalScope> globalScopeProvider,
      Provider<StorefrontScope.Factory> storefrontFactoryProvider,
      Provider<StorefrontApiController> sfControllerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<SystemUtilProvider> systemUtilProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Database> dbProvider,
      Provider<Preferences> preferencesProvider,
      Provider<ProfileImageManager> profileImageManagerProvider) {
    // Does the same as calling the constructor. The return type is the Factory interface, so
    // callers don't depend on this concrete class.
    return new AccountManager_Factory(accountStoreProvider, globalScopeProvider,
        storefrontFactoryProvider, sfControllerProvider, storeConfigurationProvider,
        mainThreadProvider, securePreferencesProvider, systemUtilProvider, crashReporterProvider,
        dbProvider, preferencesProvider, profileImageManagerProvider);
  }
}

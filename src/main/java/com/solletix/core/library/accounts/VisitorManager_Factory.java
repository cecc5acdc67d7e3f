/*
 * Builds VisitorManager instances from providers of the account manager, account store, API
 * service and a Scheduler. The constructor only stores the providers. Each get call resolves all
 * four and passes them, in that order, to a new VisitorManager.
 */
package com.solletix.core.library.accounts;

import com.solletix.core.library.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class VisitorManager_Factory implements Factory<VisitorManager> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Scheduler> mainThreadProvider;

  public VisitorManager_Factory(Provider<AccountManager> accountManagerProvider,
      Provider<AccountStore> accountStoreProvider, Provider<ApiService> apiServiceProvider,
      Provider<Scheduler> mainThreadProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public VisitorManager get() {
    // Argument order must match VisitorManager's constructor. Nothing is cached, so every call
    // returns a new VisitorManager.
    return new VisitorManager(accountManagerProvider.get(), accountStoreProvider.get(), apiServiceProvider.get(), mainThreadProvider.get());
  }

  public static Factory<VisitorManager> create(Provider<AccountManager> accountManagerProvider,
      Provider<AccountStore> accountStoreProvider, Provider<ApiService> apiServiceProvider,
      Provider<Scheduler> mainThreadProvider) {
    // Does the same as the constructor but is typed as the Factory interface.
    return new VisitorManager_Factory(accountManagerProvider, accountStoreProvider, apiServiceProvider, mainThreadProvider);
  }
}

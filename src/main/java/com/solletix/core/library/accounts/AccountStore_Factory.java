/*
 * Builds an AccountStore from two providers, the account database and the secure preferences. Both
 * are resolved on every get call and passed, in constructor order, to a new instance; create is a
 * static shorthand for the constructor.
 */
package com.solletix.core.library.accounts;

import com.solletix.core.library.encryption.SecurePreferences;
import com.solletix.core.library.realm.AccountDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStore_Factory implements Factory<AccountStore> {
  private final Provider<AccountDatabase> databaseProvider;

  private final Provider<SecurePreferences> preferencesProvider;

  public AccountStore_Factory(Provider<AccountDatabase> databaseProvider,
      Provider<SecurePreferences> preferencesProvider) {
    this.databaseProvider = databaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AccountStore get() {
    // Each call constructs a new AccountStore. Sharing one instance relies on how this factory is
    // wrapped by its caller.
    return new AccountStore(databaseProvider.get(), preferencesProvider.get());
  }

  public static Factory<AccountStore> create(Provider<AccountDatabase> databaseProvider,
      Provider<SecurePreferences> preferencesProvider) {
    return new AccountStore_Factory(databaseProvider, preferencesProvider);
  }
}

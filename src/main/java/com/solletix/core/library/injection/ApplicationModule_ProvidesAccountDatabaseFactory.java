/*
 * Keeps no Realm or database itself; each get() pulls a value from the Realm provider and passes
 * it to the module, so whether two databases share a Realm depends only on the provider.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.realm.AccountDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Wraps the Realm from its provider in the module's AccountDatabase on every get().
 */
public final class ApplicationModule_ProvidesAccountDatabaseFactory implements Factory<AccountDatabase> {
  private final ApplicationModule module;

  private final Provider<Realm> realmProvider;

  public ApplicationModule_ProvidesAccountDatabaseFactory(
      ApplicationModule module,
      Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public AccountDatabase get() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesAccountDatabase(realmProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountDatabase> create(
      ApplicationModule module,
      Provider<Realm> realmProvider) {
    return new ApplicationModule_ProvidesAccountDatabaseFactory(module, realmProvider);
  }

  /**
   * Lets a caller pass its own Realm, bypassing the provider and the null check.
   */
  public static AccountDatabase proxyProvidesAccountDatabase(
      ApplicationModule instance,
      Realm realm) {
    return instance.providesAccountDatabase(realm);
  }
}

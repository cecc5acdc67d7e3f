/*
 * Same two-step path as the account database factory: each get() asks the Realm provider first,
 * then the module; nothing is cached, so Realm sharing rests entirely with the provider.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.realm.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Wraps the Realm from its provider in the module's Database on every get().
 */
public final class ApplicationModule_ProvidesDatabaseFactory implements Factory<Database> {
  private final ApplicationModule module;

  private final Provider<Realm> realmProvider;

  public ApplicationModule_ProvidesDatabaseFactory(
      ApplicationModule module,
      Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public Database get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesDatabase(realmProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Database> create(ApplicationModule module, Provider<Realm> realmProvider) {
    return new ApplicationModule_ProvidesDatabaseFactory(module, realmProvider);
  }

  /**
   * Takes the Realm from the caller and skips both the provider and the null check.
   */
  public static Database proxyProvidesDatabase(ApplicationModule instance, Realm realm) {
    return instance.providesDatabase(realm);
  }
}

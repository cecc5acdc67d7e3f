/*
 * Adapts ApplicationModule's Realm provision to dagger's Factory, holding only the module, so it
 * never caches or closes a Realm.
 */
package com.solletix.core.library.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

/**
 * Opens the Realm through the module on every get().
 */
public final class ApplicationModule_ProvidesRealmFactory implements Factory<Realm> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesRealmFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Realm get() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providesRealm(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesRealmFactory(module);
  }

  /**
   * Calls the module with no null check.
   */
  public static Realm proxyProvidesRealm(ApplicationModule instance) {
    return instance.providesRealm();
  }
}

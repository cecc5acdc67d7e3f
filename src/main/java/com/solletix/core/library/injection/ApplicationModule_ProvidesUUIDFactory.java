/*
 * Provides a Callable<UUID> from ApplicationModule.providesUUID. Consumers call it each time they
 * want a UUID rather than receiving a single value at injection. Each get() calls the module again
 * and rejects a null Callable.
 */
package com.solletix.core.library.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.UUID;
import java.util.concurrent.Callable;

public final class ApplicationModule_ProvidesUUIDFactory implements Factory<Callable<UUID>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUUIDFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Callable<UUID> get() {
    // The check covers the Callable, not the UUIDs it later returns.
    return Preconditions.checkNotNull(module.providesUUID(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Callable<UUID>> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesUUIDFactory(module);
  }

  public static Callable<UUID> proxyProvidesUUID(ApplicationModule instance) {
    // Skips the null check that get() applies.
    return instance.providesUUID();
  }
}

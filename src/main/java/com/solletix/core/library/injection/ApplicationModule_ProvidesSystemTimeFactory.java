/*
 * Provides a Callable<Long> from ApplicationModule.providesSystemTime rather than a Long. A
 * consumer can therefore call it whenever it needs a value instead of receiving one fixed at
 * injection time. A null Callable is rejected.
 */
package com.solletix.core.library.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Callable;

public final class ApplicationModule_ProvidesSystemTimeFactory implements Factory<Callable<Long>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSystemTimeFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Callable<Long> get() {
    // Only the Callable itself is null-checked. What it returns when called is not checked here.
    return Preconditions.checkNotNull(module.providesSystemTime(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Callable<Long>> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSystemTimeFactory(module);
  }

  public static Callable<Long> proxyProvidesSystemTime(ApplicationModule instance) {
    // Direct module call without the null check.
    return instance.providesSystemTime();
  }
}

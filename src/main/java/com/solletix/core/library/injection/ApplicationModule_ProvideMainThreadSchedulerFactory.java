/*
 * Gives Dagger the rx Scheduler from ApplicationModule.provideMainThreadScheduler, which needs no
 * other dependencies. Each get() calls the module again.
 */
package com.solletix.core.library.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class ApplicationModule_ProvideMainThreadSchedulerFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainThreadSchedulerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // A null Scheduler from the module fails here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(module.provideMainThreadScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(ApplicationModule module) {
    return new ApplicationModule_ProvideMainThreadSchedulerFactory(module);
  }

  /**
   * Same module call as get() but without the null check.
   */
  public static Scheduler proxyProvideMainThreadScheduler(ApplicationModule instance) {
    return instance.provideMainThreadScheduler();
  }
}

/*
 * Wraps ApplicationModule.provideComputationScheduler, the RxJava 1 computation scheduler, for
 * Dagger; get() calls the module each time and rejects null.
 */
package com.solletix.core.library.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class ApplicationModule_ProvideComputationSchedulerFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideComputationSchedulerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return Preconditions.checkNotNull(module.provideComputationScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(ApplicationModule module) {
    return new ApplicationModule_ProvideComputationSchedulerFactory(module);
  }

  /**
   * Proxies {@link ApplicationModule#provideComputationScheduler()}.
   */
  public static Scheduler proxyProvideComputationScheduler(ApplicationModule instance) {
    // Direct call with no null check.
    return instance.provideComputationScheduler();
  }
}

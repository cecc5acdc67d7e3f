/*
 * Adapts ApplicationModule's RxJava 3 main-thread Scheduler provision to dagger's Factory:
 * create() wraps the module, get() delegates and rejects null, and the static proxy delegates
 * unchecked.
 */
package com.solletix.core.library.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Hands out the module's RxJava 3 main-thread Scheduler on every get().
 */
public final class ApplicationModule_ProvideMainThreadScheduler3Factory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMainThreadScheduler3Factory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideMainThreadScheduler3(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(ApplicationModule module) {
    return new ApplicationModule_ProvideMainThreadScheduler3Factory(module);
  }

  /**
   * Returns the module's value unchecked.
   */
  public static Scheduler proxyProvideMainThreadScheduler3(ApplicationModule instance) {
    return instance.provideMainThreadScheduler3();
  }
}

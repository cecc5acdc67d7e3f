/*
 * Adapts ApplicationModule's FirebasePerformance provision to dagger's Factory, keeping no
 * instance of its own, so each get() returns exactly what the module returns at that moment.
 */
package com.solletix.core.library.injection;

import com.google.firebase.perf.FirebasePerformance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Fetches FirebasePerformance from the module on every get().
 */
public final class ApplicationModule_ProvideFireBasePerformanceFactory implements Factory<FirebasePerformance> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFireBasePerformanceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebasePerformance get() {
    // Fails fast with a NullPointerException and this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideFireBasePerformance(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebasePerformance> create(ApplicationModule module) {
    return new ApplicationModule_ProvideFireBasePerformanceFactory(module);
  }

  /**
   * Same call without the null check.
   */
  public static FirebasePerformance proxyProvideFireBasePerformance(ApplicationModule instance) {
    return instance.provideFireBasePerformance();
  }
}

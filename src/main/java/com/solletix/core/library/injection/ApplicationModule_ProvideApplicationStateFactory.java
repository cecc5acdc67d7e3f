/*
 * Wraps ApplicationModule.provideApplicationState for Dagger; with no dependencies, get() only
 * calls the module, and create() builds the wrapper.
 */
package com.solletix.core.library.injection;

import com.solletix.core.models.ApplicationState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationStateFactory implements Factory<ApplicationState> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationStateFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApplicationState get() {
    // Each get() calls the module again, so every call returns a new ApplicationState; a null
    // result raises NullPointerException.
    return Preconditions.checkNotNull(module.provideApplicationState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationState> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationStateFactory(module);
  }

  /**
   * Proxies {@link ApplicationModule#provideApplicationState()}.
   */
  public static ApplicationState proxyProvideApplicationState(ApplicationModule instance) {
    // Calls the module without the null check that get() applies.
    return instance.provideApplicationState();
  }
}

/*
 * Yields the SystemUtilProvider from ApplicationModule.provideSystemUtilProvider, which takes no
 * arguments. Each get() calls the module method anew and fails on a null result.
 */
package com.solletix.core.library.injection;

import com.solletix.core.util.SystemUtilProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSystemUtilProviderFactory implements Factory<SystemUtilProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSystemUtilProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SystemUtilProvider get() {
    // A null SystemUtilProvider throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSystemUtilProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SystemUtilProvider> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSystemUtilProviderFactory(module);
  }

  public static SystemUtilProvider proxyProvideSystemUtilProvider(ApplicationModule instance) {
    // Direct module call that skips the null check.
    return instance.provideSystemUtilProvider();
  }
}

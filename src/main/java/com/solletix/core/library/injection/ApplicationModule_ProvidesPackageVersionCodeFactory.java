/*
 * Provides the String from ApplicationModule.providesPackageVersionCode. The code is typed as a
 * String, not a number. Each get() calls the module again and rejects null.
 */
package com.solletix.core.library.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesPackageVersionCodeFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesPackageVersionCodeFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // A null value throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesPackageVersionCode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesPackageVersionCodeFactory(module);
  }

  public static String proxyProvidesPackageVersionCode(ApplicationModule instance) {
    // Same module call as get(), minus the null check.
    return instance.providesPackageVersionCode();
  }
}

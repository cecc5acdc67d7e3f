/*
 * Provides the String from ApplicationModule.providesPackageVersionName. Like the package name and
 * version code factories, it is a Factory<String>. Each get() calls the module again and rejects
 * null.
 */
package com.solletix.core.library.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesPackageVersionNameFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesPackageVersionNameFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // A null version name raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesPackageVersionName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesPackageVersionNameFactory(module);
  }

  public static String proxyProvidesPackageVersionName(ApplicationModule instance) {
    // Direct call without the null check.
    return instance.providesPackageVersionName();
  }
}

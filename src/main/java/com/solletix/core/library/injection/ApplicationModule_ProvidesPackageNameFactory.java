/*
 * Provides a String from ApplicationModule.providesPackageName, taking no inputs. Each get() calls
 * the module again and throws if the String is null.
 */
package com.solletix.core.library.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesPackageNameFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesPackageNameFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // A null package name raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesPackageName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesPackageNameFactory(module);
  }

  public static String proxyProvidesPackageName(ApplicationModule instance) {
    // Returns the module's value without the null check.
    return instance.providesPackageName();
  }
}

/*
 * Exposes ApplicationModule.provideCrashReporter through Dagger's Factory; each get() re-reads the
 * reporter, which the module takes from the application object.
 */
package com.solletix.core.library.injection;

import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCrashReporterFactory implements Factory<CrashReporter> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCrashReporterFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CrashReporter get() {
    // Throws NullPointerException with this message if the application returns no reporter.
    return Preconditions.checkNotNull(module.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrashReporter> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCrashReporterFactory(module);
  }

  /**
   * Proxies {@link ApplicationModule#provideCrashReporter()}.
   */
  public static CrashReporter proxyProvideCrashReporter(ApplicationModule instance) {
    return instance.provideCrashReporter();
  }
}

/*
 * Builds ProductParser instances from two injected providers. Each get() call asks both providers
 * for a value and constructs a new ProductParser. The static create method wraps the providers in
 * a new factory.
 */
package com.solletix.core.library.datacore;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductParser_Factory implements Factory<ProductParser> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public ProductParser_Factory(
      Provider<Resources> resourcesProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.resourcesProvider = resourcesProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public ProductParser get() {
    return new ProductParser(resourcesProvider.get(), crashReporterProvider.get());
  }

  public static Factory<ProductParser> create(Provider<Resources> resourcesProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new ProductParser_Factory(resourcesProvider, crashReporterProvider);
  }
}

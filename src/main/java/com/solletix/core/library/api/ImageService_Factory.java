/*
 * Dagger Factory that builds an ImageService from four Providers. It calls each provider once per
 * get() and passes the results to the constructor in parameter order.
 */
package com.solletix.core.library.api;

import com.bumptech.glide.Glide;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.util.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageService_Factory implements Factory<ImageService> {
  private final Provider<Glide> glideProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public ImageService_Factory(
      Provider<Glide> glideProvider,
      Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.glideProvider = glideProvider;
    this.resourcesProvider = resourcesProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public ImageService get() {
    // Each call resolves the providers again and constructs a separate ImageService.
    return new ImageService(
        glideProvider.get(),
        resourcesProvider.get(),
        storeConfigurationProvider.get(),
        crashReporterProvider.get());
  }

  /**
   * Static entry point that only wraps the four providers; nothing is resolved until get() is
   * called.
   */
  public static Factory<ImageService> create(
      Provider<Glide> glideProvider,
      Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new ImageService_Factory(
        glideProvider, resourcesProvider, storeConfigurationProvider, crashReporterProvider);
  }
}

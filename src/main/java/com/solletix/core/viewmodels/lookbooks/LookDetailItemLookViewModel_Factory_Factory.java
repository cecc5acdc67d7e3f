/*
 * Dagger binding that builds LookDetailItemLookViewModel.Factory from an image service and the
 * app's Resources, reading both providers each time get runs.
 */
package com.solletix.core.viewmodels.lookbooks;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("All")
public final class LookDetailItemLookViewModel_Factory_Factory implements Factory<LookDetailItemLookViewModel.Factory> {

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Resources> resourcesProvider;

  public LookDetailItemLookViewModel_Factory_Factory(
      Provider<ImageService> imageServiceProvider, Provider<Resources> resourcesProvider) {
    this.imageServiceProvider = imageServiceProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LookDetailItemLookViewModel.Factory get() {
    // Each call builds a new Factory rather than caching one.
    return new LookDetailItemLookViewModel.Factory(imageServiceProvider.get(), resourcesProvider.get());
  }

  /**
   * Static entry point that wraps the two providers without resolving them.
   */
  public static Factory<LookDetailItemLookViewModel.Factory> create(
      Provider<ImageService> imageServiceProvider, Provider<Resources> resourcesProvider) {
    return new LookDetailItemLookViewModel_Factory_Factory(imageServiceProvider, resourcesProvider);
  }
}

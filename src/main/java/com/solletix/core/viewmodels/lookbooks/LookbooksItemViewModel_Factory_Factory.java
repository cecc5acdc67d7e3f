/*
 * Dagger binding that builds LookbooksItemViewModel.Factory from an image service and the app's
 * Resources; both providers are read anew on each get call, and each call returns a new Factory.
 */
package com.solletix.core.viewmodels.lookbooks;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("All")
public final class LookbooksItemViewModel_Factory_Factory implements Factory<LookbooksItemViewModel.Factory> {

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Resources> resourcesProvider;

  public LookbooksItemViewModel_Factory_Factory(Provider<ImageService> imageServiceProvider,
      Provider<Resources> resourcesProvider) {
    this.imageServiceProvider = imageServiceProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LookbooksItemViewModel.Factory get() {
    return new LookbooksItemViewModel.Factory(imageServiceProvider.get(), resourcesProvider.get());
  }

  public static Factory<LookbooksItemViewModel.Factory> create(
      Provider<ImageService> imageServiceProvider, Provider<Resources> resourcesProvider) {
    // Wraps the providers without resolving them.
    return new LookbooksItemViewModel_Factory_Factory(imageServiceProvider, resourcesProvider);
  }
}

/*
 * Dagger binding that builds LookItemViewModel.Factory from an image service, the app's Resources
 * and a scheduler, resolving each provider on every get call. LookbookViewModel_Factory_Factory
 * consumes the Factory this produces.
 */
package com.solletix.core.viewmodels.lookbooks;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("All")
public final class LookItemViewModel_Factory_Factory implements Factory<LookItemViewModel.Factory> {

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Scheduler> mainThreadProvider;

  public LookItemViewModel_Factory_Factory(Provider<ImageService> imageServiceProvider,
      Provider<Resources> resourcesProvider, Provider<Scheduler> mainThreadProvider) {
    this.imageServiceProvider = imageServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public LookItemViewModel.Factory get() {
    // A new Factory per call, with the scheduler passed as the last argument.
    return new LookItemViewModel.Factory(imageServiceProvider.get(), resourcesProvider.get(), mainThreadProvider.get());
  }

  public static Factory<LookItemViewModel.Factory> create(
      Provider<ImageService> imageServiceProvider, Provider<Resources> resourcesProvider,
      Provider<Scheduler> mainThreadProvider) {
    // Only stores the three providers; nothing is resolved until get.
    return new LookItemViewModel_Factory_Factory(imageServiceProvider, resourcesProvider, mainThreadProvider);
  }
}

/*
 * Supplies GalleryItemViewModel.Factory instances for injection. Each get call pulls the context,
 * image service, resources and Firebase Performance object from their providers and constructs a
 * new factory with them, so nothing is cached here. The constructor only stores the providers, and
 * create is a static shortcut that has the same effect as calling the constructor directly.
 */
package com.solletix.core.viewmodels;

import android.content.Context;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryItemViewModel_Factory_Factory
    implements Factory<GalleryItemViewModel.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public GalleryItemViewModel_Factory_Factory(
      Provider<Context> contextProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Resources> resourcesProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.contextProvider = contextProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.resourcesProvider = resourcesProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  /**
   * Argument order must match the Factory constructor: context, image service, resources, then
   * Firebase Performance.
   */
  @Override
  public GalleryItemViewModel.Factory get() {
    return new GalleryItemViewModel.Factory(
        contextProvider.get(),
        imageServiceProvider.get(),
        resourcesProvider.get(),
        firebasePerformanceProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same providers.
   */
  public static Factory<GalleryItemViewModel.Factory> create(
      Provider<Context> contextProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Resources> resourcesProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new GalleryItemViewModel_Factory_Factory(
        contextProvider, imageServiceProvider, resourcesProvider, firebasePerformanceProvider);
  }
}

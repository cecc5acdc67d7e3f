/*
 * Lets dependency injection supply CameraWrapper: create() always returns the one shared,
 * stateless factory, and each get() builds a new CameraWrapper.
 */
package com.solletix.core.library.barcodescanner;

import dagger.internal.Factory;

/**
 * Each get() builds a new CameraWrapper.
 */
public final class CameraWrapper_Factory implements Factory<CameraWrapper> {
  private static final CameraWrapper_Factory INSTANCE = new CameraWrapper_Factory();

  @Override
  public CameraWrapper get() {
    return new CameraWrapper();
  }

  public static Factory<CameraWrapper> create() {
    return INSTANCE;
  }
}

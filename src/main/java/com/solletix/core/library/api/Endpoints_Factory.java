/*
 * Lets dependency injection supply Endpoints: create() always returns the one shared, stateless
 * factory, and each of its get() calls builds a new Endpoints.
 */
package com.solletix.core.library.api;

import dagger.internal.Factory;

/**
 * Each get() builds a new Endpoints.
 */
public final class Endpoints_Factory implements Factory<Endpoints> {
  private static final Endpoints_Factory INSTANCE = new Endpoints_Factory();

  @Override
  public Endpoints get() {
    return new Endpoints();
  }

  public static Factory<Endpoints> create() {
    return INSTANCE;
  }
}

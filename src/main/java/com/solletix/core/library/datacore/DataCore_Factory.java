/*
 * Supplies DataCore instances to the dependency graph through one stateless factory shared by
 * every caller of create(), so holding it costs nothing.
 */
package com.solletix.core.library.datacore;

import dagger.internal.Factory;

/**
 * Each get() builds a new, empty DataCore.
 */
public final class DataCore_Factory implements Factory<DataCore> {
  private static final DataCore_Factory INSTANCE = new DataCore_Factory();

  @Override
  public DataCore get() {
    return new DataCore();
  }

  public static Factory<DataCore> create() {
    return INSTANCE;
  }
}

/*
 * Lets Dagger obtain ThemingEngine instances, which need no constructor arguments. create() always
 * returns the same factory object.
 */
package com.solletix.core.library.theming;

import dagger.internal.Factory;

/**
 * Each get() builds a new, empty ThemingEngine.
 */
public final class ThemingEngine_Factory implements Factory<ThemingEngine> {
  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  private static final ThemingEngine_Factory INSTANCE = new ThemingEngine_Factory();

  @Override
  public ThemingEngine get() {
    return new ThemingEngine();
  }

  public static Factory<ThemingEngine> create() {
    return INSTANCE;
  }
}

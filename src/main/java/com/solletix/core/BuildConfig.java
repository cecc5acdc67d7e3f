package com.solletix.core;

/**
 * Build constants of the core library, as the Android build writes them for a release build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}

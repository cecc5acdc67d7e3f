/*
 * Supplies LottieManager instances: each get() asks the Context and Resources providers for their
 * current values and constructs a new manager, with no caching here; the static create method only
 * wraps the constructor.
 */
package com.solletix.core.library.resources;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LottieManager_Factory implements Factory<LottieManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  public LottieManager_Factory(Provider<Context> contextProvider, Provider<Resources> resourcesProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LottieManager get() {
    return new LottieManager(contextProvider.get(), resourcesProvider.get());
  }

  public static Factory<LottieManager> create(Provider<Context> contextProvider, Provider<Resources> resourcesProvider) {
    return new LottieManager_Factory(contextProvider, resourcesProvider);
  }
}

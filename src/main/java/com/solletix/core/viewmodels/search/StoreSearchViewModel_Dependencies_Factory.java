/*
 * Dagger factory that builds a StoreSearchViewModel.Dependencies from a resources provider,
 * resolving that provider anew on each get() call.
 */
package com.solletix.core.viewmodels.search;

import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreSearchViewModel_Dependencies_Factory implements Factory<StoreSearchViewModel.Dependencies> {
  private final Provider<Resources> resourcesProvider;

  public StoreSearchViewModel_Dependencies_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public StoreSearchViewModel.Dependencies get() {
    // A new Dependencies object is returned every time; nothing is cached here.
    return new StoreSearchViewModel.Dependencies(resourcesProvider.get());
  }

  public static Factory<StoreSearchViewModel.Dependencies> create(
      Provider<Resources> resourcesProvider) {
    // Static equivalent of the constructor.
    return new StoreSearchViewModel_Dependencies_Factory(resourcesProvider);
  }
}

/*
 * Builds InAppBrowserViewModel.Factory for Dagger, fetching Resources from the provider on each
 * get call; create wraps a provider in a new instance of this factory.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppBrowserViewModel_Factory_Factory implements Factory<InAppBrowserViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  public InAppBrowserViewModel_Factory_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public InAppBrowserViewModel.Factory get() {
    // Each call builds a new Factory.
    return new InAppBrowserViewModel.Factory(resourcesProvider.get());
  }

  public static Factory<InAppBrowserViewModel.Factory> create(Provider<Resources> resourcesProvider) {
    return new InAppBrowserViewModel_Factory_Factory(resourcesProvider);
  }
}

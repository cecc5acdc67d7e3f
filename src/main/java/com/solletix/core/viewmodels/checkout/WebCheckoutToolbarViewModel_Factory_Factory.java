/*
 * Dagger factory for WebCheckoutToolbarViewModel.Factory: each get() builds a new Factory from the
 * Resources its provider returns at that moment, and create wraps a provider in a new instance of
 * this class.
 */
package com.solletix.core.viewmodels.checkout;

import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebCheckoutToolbarViewModel_Factory_Factory
    implements Factory<WebCheckoutToolbarViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  public WebCheckoutToolbarViewModel_Factory_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public WebCheckoutToolbarViewModel.Factory get() {
    return new WebCheckoutToolbarViewModel.Factory(resourcesProvider.get());
  }

  public static Factory<WebCheckoutToolbarViewModel.Factory> create(
      Provider<Resources> resourcesProvider) {
    return new WebCheckoutToolbarViewModel_Factory_Factory(resourcesProvider);
  }
}

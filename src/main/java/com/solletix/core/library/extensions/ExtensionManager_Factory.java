/*
 * Dagger factory that builds a new ExtensionManager on each get(), asking the injected Provider
 * for an ExtensionProvider every time; create wraps a given Provider in such a factory.
 */
package com.solletix.core.library.extensions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtensionManager_Factory<P extends ExtensionPoint, E extends Extension<P>> implements Factory<ExtensionManager<P, E>> {

  private final Provider<ExtensionProvider> providerProvider;

  public ExtensionManager_Factory(Provider<ExtensionProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ExtensionManager<P, E> get() {
    return new ExtensionManager<P, E>(providerProvider.get());
  }

  public static <P extends ExtensionPoint, E extends Extension<P>> Factory<ExtensionManager<P, E>> create(Provider<ExtensionProvider> providerProvider) {
    return new ExtensionManager_Factory<P, E>(providerProvider);
  }
}

/*
 * Dagger factory that builds a RequestSigner from two providers. Both providers are read on each
 * get(), so every signer receives whatever they yield at that moment.
 */
package com.solletix.core.library.util;

import com.solletix.core.library.preferences.Preferences;

import dagger.internal.Factory;

import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Provider;

/**
 * Each get() builds a new RequestSigner; it receives the UUID Callable, not a UUID.
 */
public final class RequestSigner_Factory implements Factory<RequestSigner> {
  private final Provider<Preferences> preferencesProvider;

  /**
   * The provider's value is the Callable itself, and the signer decides when to call it.
   */
  private final Provider<Callable<UUID>> uuidProviderProvider;

  public RequestSigner_Factory(
      Provider<Preferences> preferencesProvider,
      Provider<Callable<UUID>> uuidProviderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.uuidProviderProvider = uuidProviderProvider;
  }

  @Override
  public RequestSigner get() {
    // Both providers are queried on every call, the preferences first and then the UUID Callable.
    return new RequestSigner(preferencesProvider.get(), uuidProviderProvider.get());
  }

  public static Factory<RequestSigner> create(
      Provider<Preferences> preferencesProvider,
      Provider<Callable<UUID>> uuidProviderProvider) {
    // Unlike ThemingEngine_Factory, each create() returns a new factory bound to the given
    // providers.
    return new RequestSigner_Factory(preferencesProvider, uuidProviderProvider);
  }
}

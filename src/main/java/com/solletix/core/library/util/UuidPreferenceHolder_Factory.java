/*
 * Dagger factory that produces a RequestSigner from a Preferences provider and a Callable<UUID>
 * provider; each get() takes one instance from each provider and builds a new signer.
 */
package com.solletix.core.library.util;

import com.solletix.core.library.preferences.Preferences;

import dagger.internal.Factory;

import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Provider;

public final class UuidPreferenceHolder_Factory implements Factory<RequestSigner> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Callable<UUID>> uuidProvider;

  public UuidPreferenceHolder_Factory(Provider<Preferences> preferencesProvider,
      Provider<Callable<UUID>> uuidProvider) {
    this.preferencesProvider = preferencesProvider;
    this.uuidProvider = uuidProvider;
  }

  @Override 
  public RequestSigner get() {
    // Arguments follow the constructor's order: preferences first, then the UUID callable.
    return new RequestSigner(preferencesProvider.get(), uuidProvider.get());
  }

  public static Factory<RequestSigner> create(Provider<Preferences> preferencesProvider,
      Provider<Callable<UUID>> uuidProvider) {
    return new UuidPreferenceHolder_Factory(preferencesProvider, uuidProvider);
  }
}

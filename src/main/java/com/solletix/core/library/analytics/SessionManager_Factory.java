/*
 * Dagger factory that builds a SessionManager from a Preferences instance and a Callable<Long>
 * clock, each fetched from its own Provider.
 */
package com.solletix.core.library.analytics;

import com.solletix.core.library.preferences.Preferences;

import dagger.internal.Factory;

import java.util.concurrent.Callable;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Callable<Long>> systemTimeProvider;

  public SessionManager_Factory(
      Provider<Preferences> preferencesProvider, Provider<Callable<Long>> systemTimeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public SessionManager get() {
    // Both providers are queried on every get, and nothing is cached here, so each call builds a
    // new SessionManager from whatever the providers supply at that moment.
    return new SessionManager(preferencesProvider.get(), systemTimeProvider.get());
  }

  public static Factory<SessionManager> create(
      Provider<Preferences> preferencesProvider, Provider<Callable<Long>> systemTimeProvider) {
    return new SessionManager_Factory(preferencesProvider, systemTimeProvider);
  }
}

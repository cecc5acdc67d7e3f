/*
 * Dagger factory for CheckoutCompletionPreferences: the component hands over a SecurePreferences
 * provider once, through create or the constructor, and get resolves that provider again on every
 * call.
 */
package com.solletix.core.library.preferences;

import com.solletix.core.library.encryption.SecurePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new CheckoutCompletionPreferences over the SecurePreferences of that moment.
 */
public final class CheckoutCompletionPreferences_Factory implements Factory<CheckoutCompletionPreferences> {
  private final Provider<SecurePreferences> securePreferencesProvider;

  public CheckoutCompletionPreferences_Factory(
      Provider<SecurePreferences> securePreferencesProvider) {
    this.securePreferencesProvider = securePreferencesProvider;
  }

  @Override
  public CheckoutCompletionPreferences get() {
    // The provider is asked at each get, not at construction, so its scope decides whether
    // instances share one SecurePreferences.
    return new CheckoutCompletionPreferences(securePreferencesProvider.get());
  }

  public static Factory<CheckoutCompletionPreferences> create(
      Provider<SecurePreferences> securePreferencesProvider) {
    return new CheckoutCompletionPreferences_Factory(securePreferencesProvider);
  }
}

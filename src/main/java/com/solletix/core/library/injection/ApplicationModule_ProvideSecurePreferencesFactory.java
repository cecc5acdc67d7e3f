/*
 * Yields the SecurePreferences returned by ApplicationModule.provideSecurePreferences, which needs
 * no inputs. Every get() reaches the module again, and a null return is rejected.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.encryption.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSecurePreferencesFactory implements Factory<SecurePreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSecurePreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SecurePreferences get() {
    // If the module returns null, NullPointerException is thrown here with this message.
    return Preconditions.checkNotNull(module.provideSecurePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecurePreferences> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSecurePreferencesFactory(module);
  }

  public static SecurePreferences proxyProvideSecurePreferences(ApplicationModule instance) {
    // Same call as get() but without the null check.
    return instance.provideSecurePreferences();
  }
}

/*
 * Supplies a ProfileImageManager by passing the Android Context from contextProvider into
 * ApplicationModule.provideProfileImageManager. The Context is fetched on every get(), and every
 * get() calls the module again. A null result is turned into an exception.
 */
package com.solletix.core.library.injection;

import android.content.Context;

import com.solletix.core.library.util.ProfileImageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideProfileImageManagerFactory implements Factory<ProfileImageManager> {
  private final ApplicationModule module;

  /**
   * Source of the Android Context handed to the module each time get() runs.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideProfileImageManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileImageManager get() {
    // A null ProfileImageManager from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideProfileImageManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileImageManager> create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideProfileImageManagerFactory(module, contextProvider);
  }

  public static ProfileImageManager proxyProvideProfileImageManager(ApplicationModule instance,
      Context context) {
    // Uses the caller's Context directly and performs no null check.
    return instance.provideProfileImageManager(context);
  }
}

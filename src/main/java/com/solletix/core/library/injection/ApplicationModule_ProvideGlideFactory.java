/*
 * Wraps ApplicationModule.provideGlide for Dagger: the Context comes from a Provider on each
 * get(), and the module returns the Glide instance for that context.
 */
package com.solletix.core.library.injection;

import android.content.Context;

import com.bumptech.glide.Glide;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGlideFactory implements Factory<Glide> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideGlideFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Glide get() {
    // The Context is resolved first; a null Glide result raises NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideGlide(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Glide> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideGlideFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideGlide(Context)}.
   */
  public static Glide proxyProvideGlide(ApplicationModule instance, Context context) {
    // Uses the caller-supplied context, with no null check.
    return instance.provideGlide(context);
  }
}

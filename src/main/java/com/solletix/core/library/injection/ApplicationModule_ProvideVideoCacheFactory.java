/*
 * Supplies an ExoPlayer Cache by passing the Android Context from contextProvider into
 * ApplicationModule.provideVideoCache. The Context is fetched on each get(), and each get() calls
 * the module again. Nothing here keeps one Cache across calls, and a null result is rejected.
 */
package com.solletix.core.library.injection;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVideoCacheFactory implements Factory<Cache> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideVideoCacheFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // A null Cache from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideVideoCache(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideVideoCacheFactory(module, contextProvider);
  }

  public static Cache proxyProvideVideoCache(ApplicationModule instance, Context context) {
    // Uses the caller's Context and returns the module's Cache without a null check.
    return instance.provideVideoCache(context);
  }
}

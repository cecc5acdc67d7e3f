/*
 * Adapts ApplicationModule's deferred-link client provision to dagger's Factory; the factory holds
 * only its module, so it keeps no client between calls.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.deeplinks.DeferredLinkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the deferred-link client from the module on every get().
 */
public final class ApplicationModule_ProvideDeferredLinkClientFactory implements Factory<DeferredLinkClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDeferredLinkClientFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DeferredLinkClient get() {
    // A null from the module turns into a NullPointerException carrying this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.provideDeferredLinkClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeferredLinkClient> create(ApplicationModule module) {
    return new ApplicationModule_ProvideDeferredLinkClientFactory(module);
  }

  /**
   * Skips the null check that get() applies.
   */
  public static DeferredLinkClient proxyProvideDeferredLinkClient(ApplicationModule instance) {
    return instance.provideDeferredLinkClient();
  }
}

/*
 * Yields the Store from ApplicationModule.provideStore, which takes no arguments. The module is
 * called on every get(), and a null Store is rejected.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.stores.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideStoreFactory implements Factory<Store> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Store get() {
    // A null Store becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Store> create(ApplicationModule module) {
    return new ApplicationModule_ProvideStoreFactory(module);
  }

  public static Store proxyProvideStore(ApplicationModule instance) {
    // No null check, unlike get().
    return instance.provideStore();
  }
}

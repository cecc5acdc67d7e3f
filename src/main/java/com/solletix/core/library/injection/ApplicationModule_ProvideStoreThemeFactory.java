/*
 * Yields the StoreTheme from ApplicationModule.provideStoreTheme. StoreTheme is the input type
 * that ApplicationModule_ProvidesResourcesFactory asks for. Each get() calls the module again and
 * rejects null.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.stores.StoreTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideStoreThemeFactory implements Factory<StoreTheme> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideStoreThemeFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public StoreTheme get() {
    // A null StoreTheme throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideStoreTheme(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoreTheme> create(ApplicationModule module) {
    return new ApplicationModule_ProvideStoreThemeFactory(module);
  }

  public static StoreTheme proxyProvideStoreTheme(ApplicationModule instance) {
    // Calls the module directly without the null check.
    return instance.provideStoreTheme();
  }
}

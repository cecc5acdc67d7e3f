/*
 * Builds Resources by passing the StoreTheme from storeThemeProvider into
 * ApplicationModule.providesResources. The resulting Resources is the type that
 * ApplicationModule_ProvideHttpClientFactory consumes as its third dependency. Each get() fetches
 * a theme, calls the module again and rejects a null result.
 */
package com.solletix.core.library.injection;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final ApplicationModule module;

  /**
   * Source of the StoreTheme the module uses to build Resources.
   */
  private final Provider<StoreTheme> storeThemeProvider;

  public ApplicationModule_ProvidesResourcesFactory(ApplicationModule module,
      Provider<StoreTheme> storeThemeProvider) {
    this.module = module;
    this.storeThemeProvider = storeThemeProvider;
  }

  @Override
  public Resources get() {
    // The theme is fetched first, then passed to the module. A null Resources throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesResources(storeThemeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(ApplicationModule module,
      Provider<StoreTheme> storeThemeProvider) {
    return new ApplicationModule_ProvidesResourcesFactory(module, storeThemeProvider);
  }

  public static Resources proxyProvidesResources(ApplicationModule instance, StoreTheme theme) {
    // Takes a theme the caller already holds and skips the null check.
    return instance.providesResources(theme);
  }
}

/*
 * Provider that hands out a new CssThemingSubject.Factory on every get call. Each factory takes
 * the StoreTheme the wrapped provider returns at that moment. The static create method simply
 * wraps the constructor.
 */
package com.solletix.core.library.theming.subjects;

import com.solletix.core.library.stores.StoreTheme;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CssThemingSubject_Factory_Factory implements Factory<CssThemingSubject.Factory> {
  private final Provider<StoreTheme> storeThemeProvider;

  public CssThemingSubject_Factory_Factory(Provider<StoreTheme> storeThemeProvider) {
    this.storeThemeProvider = storeThemeProvider;
  }

  @Override
  public CssThemingSubject.Factory get() {
    return new CssThemingSubject.Factory(storeThemeProvider.get());
  }

  public static Factory<CssThemingSubject.Factory> create(Provider<StoreTheme> storeThemeProvider) {
    return new CssThemingSubject_Factory_Factory(storeThemeProvider);
  }
}

/*
 * Builds a new AndroidResources on every get(), taking a Context and a StoreTheme from its
 * providers at that moment. create is a static shortcut to the constructor, and the factory keeps
 * no built instance, so any sharing must come from whoever holds it.
 */
package com.solletix.core.library.resources;

import android.content.Context;

import com.solletix.core.library.stores.StoreTheme;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidResources_Factory implements Factory<AndroidResources> {
  private final Provider<Context> contextProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  public AndroidResources_Factory(Provider<Context> contextProvider,
      Provider<StoreTheme> storeThemeProvider) {
    this.contextProvider = contextProvider;
    this.storeThemeProvider = storeThemeProvider;
  }

  @Override
  public AndroidResources get() {
    return new AndroidResources(contextProvider.get(), storeThemeProvider.get());
  }

  public static Factory<AndroidResources> create(Provider<Context> contextProvider,
      Provider<StoreTheme> storeThemeProvider) {
    return new AndroidResources_Factory(contextProvider, storeThemeProvider);
  }
}

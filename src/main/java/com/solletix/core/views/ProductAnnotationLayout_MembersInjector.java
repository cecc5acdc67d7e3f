/*
 * Sets the StoreTheme field of a ProductAnnotationLayout from a Dagger provider, asking the
 * provider each time injectMembers runs; injectStoreTheme does the assignment alone and can be
 * called directly.
 */
package com.solletix.core.views;

import com.solletix.core.library.stores.StoreTheme;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductAnnotationLayout_MembersInjector
    implements MembersInjector<ProductAnnotationLayout> {
  /**
   * Asked for a value once per injected layout, never when the injector is created.
   */
  private final Provider<StoreTheme> storeThemeProvider;

  public ProductAnnotationLayout_MembersInjector(Provider<StoreTheme> storeThemeProvider) {
    this.storeThemeProvider = storeThemeProvider;
  }

  public static MembersInjector<ProductAnnotationLayout> create(
      Provider<StoreTheme> storeThemeProvider) {
    return new ProductAnnotationLayout_MembersInjector(storeThemeProvider);
  }

  @Override
  public void injectMembers(ProductAnnotationLayout instance) {
    injectStoreTheme(instance, storeThemeProvider.get());
  }

  public static void injectStoreTheme(
      ProductAnnotationLayout instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }
}

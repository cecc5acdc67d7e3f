/*
 * Fills the five @Inject fields of ProductDescriptionGlanceItemViewable from their Dagger
 * providers. injectMembers pulls one value from each provider and hands it to a static setter,
 * which assigns the package-private field directly; that is why those fields can't be private. The
 * static setters can also be called one at a time, and create is a plain factory that matches the
 * constructor.
 */
package com.solletix.core.views.productdescription;

import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.subjects.CssThemingSubject;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDescriptionGlanceItemViewable_MembersInjector implements MembersInjector<ProductDescriptionGlanceItemViewable> {
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<ExtensionProvider> extensionProvider;

  private final Provider<CssThemingSubject.Factory> cssFactoryProvider;

  /**
   * Providers are only stored here; nothing is fetched until injectMembers runs.
   */
  public ProductDescriptionGlanceItemViewable_MembersInjector(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StoreTheme> storeThemeProvider, Provider<ExtensionProvider> extensionProvider,
      Provider<CssThemingSubject.Factory> cssFactoryProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.extensionProvider = extensionProvider;
    this.cssFactoryProvider = cssFactoryProvider;
  }

  public static MembersInjector<ProductDescriptionGlanceItemViewable> create(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StoreTheme> storeThemeProvider, Provider<ExtensionProvider> extensionProvider,
      Provider<CssThemingSubject.Factory> cssFactoryProvider) {
    return new ProductDescriptionGlanceItemViewable_MembersInjector(
        themingEngineProvider, storeConfigurationProvider, storeThemeProvider, extensionProvider, cssFactoryProvider);
  }

  @Override
  public void injectMembers(ProductDescriptionGlanceItemViewable instance) {
    // Each call asks its provider anew, so whether views share instances depends on how the
    // providers are scoped. The order is fixed: themingEngine first, cssFactory last.
    injectThemingEngine(instance, themingEngineProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
    injectExtensionProvider(instance, extensionProvider.get());
    injectCssFactory(instance, cssFactoryProvider.get());
  }

  public static void injectThemingEngine(ProductDescriptionGlanceItemViewable instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectStoreConfiguration(ProductDescriptionGlanceItemViewable instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  public static void injectStoreTheme(ProductDescriptionGlanceItemViewable instance,
      StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectExtensionProvider(ProductDescriptionGlanceItemViewable instance,
      ExtensionProvider extensionProvider) {
    instance.extensionProvider = extensionProvider;
  }

  public static void injectCssFactory(ProductDescriptionGlanceItemViewable instance,
      CssThemingSubject.Factory cssFactory) {
    instance.cssFactory = cssFactory;
  }
}

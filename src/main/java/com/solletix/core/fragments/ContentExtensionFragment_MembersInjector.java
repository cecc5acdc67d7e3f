/*
 * Dagger members injector for ContentExtensionFragment. It holds one provider for each of six
 * dependencies: the view model factory, store theme, store configuration, theming engine,
 * extension provider and CSS theming subject factory. injectMembers asks each provider for a value
 * and assigns it straight to the matching fragment field. The static inject helpers set one field
 * each and can be called on their own.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.subjects.CssThemingSubject;
import com.solletix.core.viewmodels.ContentExtensionViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentExtensionFragment_MembersInjector implements MembersInjector<ContentExtensionFragment> {
  /**
   * Supplies the factory, not a view model; the fragment decides when to build one.
   */
  private final Provider<ContentExtensionViewModel.Factory> viewModelFactoryProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  /**
   * Named like the value it yields, but this holds a Provider of ExtensionProvider; the fragment's
   * extensionProvider field gets the value from get.
   */
  private final Provider<ExtensionProvider> extensionProvider;

  /**
   * Yields a factory for CSS theming subjects rather than a subject.
   */
  private final Provider<CssThemingSubject.Factory> cssFactoryProvider;

  public ContentExtensionFragment_MembersInjector(
      Provider<ContentExtensionViewModel.Factory> viewModelFactoryProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionProvider> extensionProvider,
      Provider<CssThemingSubject.Factory> cssFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.extensionProvider = extensionProvider;
    this.cssFactoryProvider = cssFactoryProvider;
  }

  public static MembersInjector<ContentExtensionFragment> create(
      Provider<ContentExtensionViewModel.Factory> viewModelFactoryProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionProvider> extensionProvider,
      Provider<CssThemingSubject.Factory> cssFactoryProvider) {
    // Argument order must match the constructor; swapping two providers of the same type would
    // still compile.
    return new ContentExtensionFragment_MembersInjector(viewModelFactoryProvider, storeThemeProvider, storeConfigurationProvider, themingEngineProvider, extensionProvider, cssFactoryProvider);
  }

  @Override
  public void injectMembers(ContentExtensionFragment instance) {
    // Fields are set one after another in this fixed order; any provider that throws stops
    // injection and leaves the later fields unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    injectThemingEngine(instance, themingEngineProvider.get());
    injectExtensionProvider(instance, extensionProvider.get());
    injectCssFactory(instance, cssFactoryProvider.get());
  }

  public static void injectViewModelFactory(ContentExtensionFragment instance,
      ContentExtensionViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Direct field assignment, so the fragment's fields must be at least package-visible and not
   * final.
   */
  public static void injectStoreTheme(ContentExtensionFragment instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectStoreConfiguration(ContentExtensionFragment instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  public static void injectThemingEngine(ContentExtensionFragment instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectExtensionProvider(ContentExtensionFragment instance,
      ExtensionProvider extensionProvider) {
    instance.extensionProvider = extensionProvider;
  }

  public static void injectCssFactory(ContentExtensionFragment instance,
      CssThemingSubject.Factory cssFactory) {
    instance.cssFactory = cssFactory;
  }
}

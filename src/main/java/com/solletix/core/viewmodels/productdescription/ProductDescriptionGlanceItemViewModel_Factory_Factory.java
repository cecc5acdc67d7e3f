/*
 * Builds ProductDescriptionGlanceItemViewModel.Factory objects for Dagger dependency injection
 * from six providers. Each get resolves five of the providers to values but passes the
 * StoreConfiguration provider itself, so the factory's constructor decides when the configuration
 * is fetched.
 */
package com.solletix.core.viewmodels.productdescription;

import android.content.Context;

import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.library.theming.subjects.CssThemingSubject;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so nothing is resolved until get is called.
 */
public final class ProductDescriptionGlanceItemViewModel_Factory_Factory implements Factory<ProductDescriptionGlanceItemViewModel.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<StoreConfiguration> configurationProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<CssThemingSubject.Factory> cssFactoryProvider;

  private final Provider<ExtensionProvider> extensionProvider;

  /**
   * Only stores the providers; no provider is called here.
   */
  public ProductDescriptionGlanceItemViewModel_Factory_Factory(Provider<Context> contextProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<StoreConfiguration> configurationProvider, Provider<Resources> resourcesProvider,
      Provider<CssThemingSubject.Factory> cssFactoryProvider,
      Provider<ExtensionProvider> extensionProvider) {
    this.contextProvider = contextProvider;
    this.themingEngineProvider = themingEngineProvider;
    this.configurationProvider = configurationProvider;
    this.resourcesProvider = resourcesProvider;
    this.cssFactoryProvider = cssFactoryProvider;
    this.extensionProvider = extensionProvider;
  }

  /**
   * Each call creates a new Factory; whether its dependencies are new or shared depends on how the
   * providers are scoped.
   */
  @Override
  public ProductDescriptionGlanceItemViewModel.Factory get() {
    return new ProductDescriptionGlanceItemViewModel.Factory(
        contextProvider.get(),
        themingEngineProvider.get(),
        configurationProvider,
        resourcesProvider.get(),
        cssFactoryProvider.get(),
        extensionProvider.get());
  }

  /**
   * Static helper equivalent to the constructor, returning the instance typed as Dagger's Factory
   * interface.
   */
  public static Factory<ProductDescriptionGlanceItemViewModel.Factory> create(Provider<Context> contextProvider,
      Provider<ThemingEngine> themingEngineProvider,
      Provider<StoreConfiguration> configurationProvider, Provider<Resources> resourcesProvider,
      Provider<CssThemingSubject.Factory> cssFactoryProvider,
      Provider<ExtensionProvider> extensionProvider) {
    return new ProductDescriptionGlanceItemViewModel_Factory_Factory(contextProvider,
        themingEngineProvider, configurationProvider, resourcesProvider, cssFactoryProvider,
        extensionProvider);
  }
}

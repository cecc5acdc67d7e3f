/*
 * Fills the three @Inject fields of a PricePairView from Dagger providers. injectMembers asks each
 * provider for a value at call time, so the providers decide whether views share one instance or
 * each get a new one. Each static inject method assigns one field and can be called on its own.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PricePairView_MembersInjector implements MembersInjector<PricePairView> {
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public PricePairView_MembersInjector(Provider<ThemingEngine> themingEngineProvider,
      Provider<Resources> resourcesProvider, Provider<StoreConfiguration> storeConfigurationProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.resourcesProvider = resourcesProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  /**
   * Returns the injector typed as its MembersInjector interface; the providers are stored, not
   * called.
   */
  public static MembersInjector<PricePairView> create(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    return new PricePairView_MembersInjector(
        themingEngineProvider, resourcesProvider, storeConfigurationProvider);
  }

  @Override
  public void injectMembers(PricePairView instance) {
    // Fields are set in a fixed order: theming engine, then resources, then store configuration. A
    // provider that throws leaves the later fields unset.
    injectThemingEngine(instance, themingEngineProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
  }

  public static void injectThemingEngine(
      PricePairView instance, ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectResources(
      PricePairView instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectStoreConfiguration(
      PricePairView instance, StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }
}

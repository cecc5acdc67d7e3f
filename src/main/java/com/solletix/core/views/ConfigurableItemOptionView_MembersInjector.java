/*
 * Dagger members injector that fills ConfigurableItemOptionView's three injected fields from
 * providers. injectMembers calls get() on each provider every time it runs and hands the values to
 * static setters. The setters write the fields directly, which works because the fields are public
 * or package-private in the same package. The view calls this through the application component in
 * its constructor, before it uses any of the fields.
 */
package com.solletix.core.views;

import com.solletix.core.extensions.ConfigurableItemOptionExtension;
import com.solletix.core.extensions.ConfigurableItemOptionExtensionPoint;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigurableItemOptionView_MembersInjector implements MembersInjector<ConfigurableItemOptionView> {
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<ExtensionManager<ConfigurableItemOptionExtensionPoint, ConfigurableItemOptionExtension>> extensionManagerProvider;

  private final Provider<StorefrontApiController> sfApiControllerProvider;

  public ConfigurableItemOptionView_MembersInjector(Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionManager<ConfigurableItemOptionExtensionPoint, ConfigurableItemOptionExtension>> extensionManagerProvider,
      Provider<StorefrontApiController> sfApiControllerProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.extensionManagerProvider = extensionManagerProvider;
    this.sfApiControllerProvider = sfApiControllerProvider;
  }

  public static MembersInjector<ConfigurableItemOptionView> create(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionManager<ConfigurableItemOptionExtensionPoint, ConfigurableItemOptionExtension>> extensionManagerProvider,
      Provider<StorefrontApiController> sfApiControllerProvider) {
    return new ConfigurableItemOptionView_MembersInjector(themingEngineProvider, extensionManagerProvider, sfApiControllerProvider);
  }

  @Override
  public void injectMembers(ConfigurableItemOptionView instance) {
    // Sets the fields in a fixed order: theming engine, extension manager, storefront controller.
    // Each value comes from a fresh get(), so provider scoping decides whether instances are
    // shared.
    injectThemingEngine(instance, themingEngineProvider.get());
    injectExtensionManager(instance, extensionManagerProvider.get());
    injectSfApiController(instance, sfApiControllerProvider.get());
  }

  /**
   * Static so generated component code can inject one field without building an injector instance.
   */
  public static void injectThemingEngine(ConfigurableItemOptionView instance,
      ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectExtensionManager(ConfigurableItemOptionView instance,
      ExtensionManager<ConfigurableItemOptionExtensionPoint, ConfigurableItemOptionExtension> extensionManager) {
    instance.extensionManager = extensionManager;
  }

  public static void injectSfApiController(ConfigurableItemOptionView instance,
      StorefrontApiController sfApiController) {
    instance.sfApiController = sfApiController;
  }
}

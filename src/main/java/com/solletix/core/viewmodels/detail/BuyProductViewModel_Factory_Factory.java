/*
 * Lets Dagger supply BuyProductViewModel.Factory: five providers are stored at construction and
 * only asked for values when get() runs. Each get() builds a new Factory, so whether the
 * resources, storefront controller, button view model factory, extension manager and store
 * configuration are shared depends on how their providers are scoped.
 */
package com.solletix.core.viewmodels.detail;

import com.solletix.core.extensions.BuyProductViewExtension;
import com.solletix.core.extensions.BuyProductViewExtensionPoint;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyProductViewModel_Factory_Factory implements Factory<BuyProductViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<BuyProductConfigurationButtonViewModel.Factory> buttonViewModelFactoryProvider;

  /**
   * Typed by both the extension point and the extension, matching the manager BuyProductViewModel
   * loads its extensions with.
   */
  private final Provider<ExtensionManager<BuyProductViewExtensionPoint, BuyProductViewExtension>> extensionManagerProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public BuyProductViewModel_Factory_Factory(
      Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<BuyProductConfigurationButtonViewModel.Factory> buttonViewModelFactoryProvider,
      Provider<ExtensionManager<BuyProductViewExtensionPoint, BuyProductViewExtension>> extensionManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.resourcesProvider = resourcesProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.buttonViewModelFactoryProvider = buttonViewModelFactoryProvider;
    this.extensionManagerProvider = extensionManagerProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  @Override
  public BuyProductViewModel.Factory get() {
    // Argument order must follow the Factory constructor's parameters: resources, storefront
    // controller, button view model factory, extension manager, store configuration.
    return new BuyProductViewModel.Factory(
        resourcesProvider.get(),
        storefrontApiControllerProvider.get(),
        buttonViewModelFactoryProvider.get(),
        extensionManagerProvider.get(),
        storeConfigurationProvider.get());
  }

  /**
   * Static shortcut with the same parameter order as the constructor, returned as the Dagger
   * Factory interface.
   */
  public static Factory<BuyProductViewModel.Factory> create(
      Provider<Resources> resourcesProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<BuyProductConfigurationButtonViewModel.Factory> buttonViewModelFactoryProvider,
      Provider<ExtensionManager<BuyProductViewExtensionPoint, BuyProductViewExtension>> extensionManagerProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    return new BuyProductViewModel_Factory_Factory(
        resourcesProvider,
        storefrontApiControllerProvider,
        buttonViewModelFactoryProvider,
        extensionManagerProvider,
        storeConfigurationProvider);
  }
}

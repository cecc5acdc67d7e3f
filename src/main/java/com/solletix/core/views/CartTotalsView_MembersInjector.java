/*
 * Fills the three injected fields of a CartTotalsView from Providers supplied at construction.
 * injectMembers calls get() on each provider once for every view it injects. It then hands each
 * result to a static setter that writes the view's package-private field directly, which is why
 * those fields cannot be private. The static create method and the public setters let callers
 * build the injector or set one field at a time.
 */
package com.solletix.core.views;

import com.solletix.core.extensions.CartTotalsExtension;
import com.solletix.core.extensions.CartTotalsExtensionPoint;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartTotalsView_MembersInjector implements MembersInjector<CartTotalsView> {
  private final Provider<ExtensionManager<CartTotalsExtensionPoint, CartTotalsExtension>> extensionManagerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public CartTotalsView_MembersInjector(
      Provider<ExtensionManager<CartTotalsExtensionPoint, CartTotalsExtension>> extensionManagerProvider, Provider<Resources> resourcesProvider, Provider<StoreConfiguration> storeConfigurationProvider) {
    this.extensionManagerProvider = extensionManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  public static MembersInjector<CartTotalsView> create(
      Provider<ExtensionManager<CartTotalsExtensionPoint, CartTotalsExtension>> extensionManagerProvider, Provider<Resources> resourcesProvider, Provider<StoreConfiguration> storeConfigurationProvider) {
    return new CartTotalsView_MembersInjector(extensionManagerProvider, resourcesProvider, storeConfigurationProvider);
  }

  @Override
  public void injectMembers(CartTotalsView instance) {
    // Fields are assigned in a fixed order: the extension manager, then resources, then store
    // configuration. Nothing here checks the provided values for null.
    injectExtensionManager(instance, extensionManagerProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
  }

  public static void injectExtensionManager(CartTotalsView instance,
      ExtensionManager<CartTotalsExtensionPoint, CartTotalsExtension> extensionManager) {
    instance.extensionManager = extensionManager;
  }

  public static void injectResources(CartTotalsView instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectStoreConfiguration(CartTotalsView instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }
}

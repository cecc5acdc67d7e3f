/*
 * Supplies CartButton's four injectable fields (CartCoordinator, Resources, StoreConfiguration and
 * StoreTheme) from Providers held by the injector. injectMembers resolves each Provider once per
 * call, in a fixed order, and assigns the result through the matching static setter. Those setters
 * can also be called directly to set a single field.
 */
package com.solletix.core.views;

import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartButton_MembersInjector implements MembersInjector<CartButton> {
  /**
   * Providers are stored rather than resolved, so each injectMembers call asks them again; whether
   * the same object comes back depends on the binding's scope.
   */
  private final Provider<CartCoordinator> cartCoordinatorProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  public CartButton_MembersInjector(
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StoreTheme> storeThemeProvider) {
    this.cartCoordinatorProvider = cartCoordinatorProvider;
    this.resourcesProvider = resourcesProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.storeThemeProvider = storeThemeProvider;
  }

  public static MembersInjector<CartButton> create(
      Provider<CartCoordinator> cartCoordinatorProvider,
      Provider<Resources> resourcesProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StoreTheme> storeThemeProvider) {
    return new CartButton_MembersInjector(
        cartCoordinatorProvider, resourcesProvider, storeConfigurationProvider, storeThemeProvider);
  }

  @Override
  public void injectMembers(CartButton instance) {
    // No field depends on another here; each get() is resolved independently.
    injectCartCoordinator(instance, cartCoordinatorProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
  }

  /**
   * Each static setter writes a CartButton field directly, so those fields must stay non-private.
   */
  public static void injectCartCoordinator(
      CartButton instance, CartCoordinator cartCoordinator) {
    instance.cartCoordinator = cartCoordinator;
  }

  public static void injectResources(CartButton instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectStoreConfiguration(
      CartButton instance, StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  public static void injectStoreTheme(CartButton instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }
}

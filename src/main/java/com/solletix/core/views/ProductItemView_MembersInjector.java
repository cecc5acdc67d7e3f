/*
 * Fills the five injectable fields of a ProductItemView from Dagger providers. The constructor, or
 * the static create factory that simply calls it, keeps one Provider per dependency. injectMembers
 * asks each provider for a value with get() and passes it to a matching static setter that writes
 * the field directly on the view. The static setters can also be called on their own to set a
 * single field without touching the others.
 */
package com.solletix.core.views;

import com.google.firebase.perf.FirebasePerformance;
import com.solletix.core.library.extensions.ExtensionProvider;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.theming.ThemingEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductItemView_MembersInjector implements MembersInjector<ProductItemView> {
  /**
   * Providers are held rather than values, so get() runs again on every injectMembers call;
   * whether two views share an instance depends on how the provider is scoped, not on this class.
   */
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<ExtensionProvider> extensionProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public ProductItemView_MembersInjector(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionProvider> extensionProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Resources> resourcesProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.extensionProvider = extensionProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
    this.resourcesProvider = resourcesProvider;
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, returned as the MembersInjector
   * interface so callers do not depend on this concrete class.
   */
  public static MembersInjector<ProductItemView> create(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<ExtensionProvider> extensionProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider,
      Provider<Resources> resourcesProvider,
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new ProductItemView_MembersInjector(themingEngineProvider, extensionProvider, storefrontApiControllerProvider, resourcesProvider, firebasePerformanceProvider);
  }

  @Override
  public void injectMembers(ProductItemView instance) {
    // Fields are set one at a time in a fixed order: theming engine, extension provider,
    // storefront controller, resources, performance. If a provider's get() throws, the fields
    // before it are already set and the ones after it are left untouched.
    injectThemingEngine(instance, themingEngineProvider.get());
    injectExtensionProvider(instance, extensionProvider.get());
    injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectFirebasePerformance(instance, firebasePerformanceProvider.get());
  }

  public static void injectThemingEngine(ProductItemView instance, ThemingEngine themingEngine) {
    // Writes the field directly instead of calling a setter, so the field must stay visible to
    // this package, and no null check is made.
    instance.themingEngine = themingEngine;
  }

  public static void injectExtensionProvider(ProductItemView instance,
      ExtensionProvider extensionProvider) {
    instance.extensionProvider = extensionProvider;
  }

  public static void injectStorefrontApiController(ProductItemView instance,
      StorefrontApiController storefrontApiController) {
    instance.storefrontApiController = storefrontApiController;
  }

  public static void injectResources(ProductItemView instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectFirebasePerformance(ProductItemView instance,
      FirebasePerformance firebasePerformance) {
    instance.firebasePerformance = firebasePerformance;
  }
}

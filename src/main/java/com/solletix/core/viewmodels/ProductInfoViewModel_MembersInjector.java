/*
 * Assigns the two field-injected members of ProductInfoViewModel from providers. The static
 * helpers are reused by ProductInfoViewModel_Factory after construction.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductInfoViewModel_MembersInjector
    implements MembersInjector<ProductInfoViewModel> {
  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<Resources> resourcesProvider;

  public ProductInfoViewModel_MembersInjector(
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Resources> resourcesProvider) {
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<ProductInfoViewModel> create(
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Resources> resourcesProvider) {
    return new ProductInfoViewModel_MembersInjector(
        storeConfigurationProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(ProductInfoViewModel instance) {
    // Queries each provider on every call and writes store configuration before resources.
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Writes the package-visible field directly, replacing any value the constructor's component
   * injection set.
   */
  public static void injectStoreConfiguration(
      ProductInfoViewModel instance, StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  /**
   * Same direct field write for resources, and the same overwrite applies.
   */
  public static void injectResources(
      ProductInfoViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}

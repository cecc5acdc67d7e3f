/*
 * Fills the fragment's two injected fields. The view-model Provider is stored as it is, so the
 * fragment can ask it for a view model later in onCreate, while the store configuration is
 * resolved once here through get().
 */
package com.solletix.core.fragments;

import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.viewmodels.ProductListFragmentViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListFragment_MembersInjector implements MembersInjector<ProductListFragment> {
  private final Provider<ProductListFragmentViewModel> viewModelProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public ProductListFragment_MembersInjector(
      Provider<ProductListFragmentViewModel> viewModelProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  public static MembersInjector<ProductListFragment> create(
      Provider<ProductListFragmentViewModel> viewModelProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    return new ProductListFragment_MembersInjector(viewModelProvider, storeConfigurationProvider);
  }

  @Override
  public void injectMembers(ProductListFragment instance) {
    injectViewModelProvider(instance, viewModelProvider);
    // The view-model provider goes in without calling get(), so no view model is obtained at
    // injection time.
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
  }

  /**
   * Static setters let the fields be assigned without building an injector instance.
   */
  public static void injectViewModelProvider(
      ProductListFragment instance,
      Provider<ProductListFragmentViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectStoreConfiguration(
      ProductListFragment instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }
}

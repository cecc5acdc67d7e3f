/*
 * Dagger members injector for FilterableProductListFragment. Each injectMembers call fetches a
 * StoreConfiguration and assigns it. For the view model it hands over the provider itself, so the
 * fragment creates the view model when it first asks for it.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterableProductListFragment_MembersInjector implements MembersInjector<FilterableProductListFragment> {
  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<FilterableProductListViewModel> viewModelProvider;

  public FilterableProductListFragment_MembersInjector(
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<FilterableProductListViewModel> viewModelProvider) {
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<FilterableProductListFragment> create(
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<FilterableProductListViewModel> viewModelProvider) {
    return new FilterableProductListFragment_MembersInjector(storeConfigurationProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(FilterableProductListFragment instance) {
    // The configuration is fetched now, once per injection.
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    // Passes the provider, not provider.get, so no view model exists until the fragment's
    // getViewModel runs.
    injectViewModelProvider(instance, viewModelProvider);
  }

  public static void injectStoreConfiguration(FilterableProductListFragment instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  /**
   * Assigns the provider object; the fragment must call get itself.
   */
  public static void injectViewModelProvider(FilterableProductListFragment instance,
      Provider<FilterableProductListViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}

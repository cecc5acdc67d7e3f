/*
 * Fills the fragment's three injected fields from providers. The constructor and create only store
 * the providers. Each injectMembers call runs get once on each provider, in field order, and
 * passes the result to a static setter that writes the field directly. Writing the field directly
 * only works because the fields are package-visible.
 */
package com.solletix.core.fragments.checkout;

import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.viewmodels.checkout.WebCheckoutViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebCheckoutFragment_MembersInjector
    implements MembersInjector<WebCheckoutFragment> {
  private final Provider<WebCheckoutViewModel.Factory> viewModelFactoryProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  public WebCheckoutFragment_MembersInjector(
      Provider<WebCheckoutViewModel.Factory> viewModelFactoryProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  public static MembersInjector<WebCheckoutFragment> create(
      Provider<WebCheckoutViewModel.Factory> viewModelFactoryProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<StoreConfiguration> storeConfigurationProvider) {
    return new WebCheckoutFragment_MembersInjector(
        viewModelFactoryProvider, storeThemeProvider, storeConfigurationProvider);
  }

  @Override
  public void injectMembers(WebCheckoutFragment instance) {
    // get runs on every injection, so whether two fragments share a value depends on how each
    // provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
  }

  /**
   * The static setters take the value as an argument, so a field can be set without an injector
   * instance or a provider.
   */
  public static void injectViewModelFactory(
      WebCheckoutFragment instance, WebCheckoutViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStoreTheme(WebCheckoutFragment instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectStoreConfiguration(
      WebCheckoutFragment instance, StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }
}

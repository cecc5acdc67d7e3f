/*
 * Fills the four @Inject fields of an InAppBrowserFragment from providers passed in at
 * construction. injectMembers calls get() on each provider in turn and writes each result straight
 * into the matching package-visible field, which is why this class sits in the fragment's own
 * package. The fragment's onCreate needs this done before it uses the factory.
 */
package com.solletix.core.fragments;

import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.viewmodels.InAppBrowserViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class InAppBrowserFragment_MembersInjector implements MembersInjector<InAppBrowserFragment> {
  private final Provider<InAppBrowserViewModel.Factory> viewModelFactoryProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<Scheduler> mainThreadProvider;

  public InAppBrowserFragment_MembersInjector(
      Provider<InAppBrowserViewModel.Factory> viewModelFactoryProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  /**
   * Same as the constructor, but returned through the MembersInjector interface.
   */
  public static MembersInjector<InAppBrowserFragment> create(
      Provider<InAppBrowserViewModel.Factory> viewModelFactoryProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Scheduler> mainThreadProvider) {
    return new InAppBrowserFragment_MembersInjector(viewModelFactoryProvider, storeThemeProvider, storeConfigurationProvider, mainThreadProvider);
  }

  @Override
  public void injectMembers(InAppBrowserFragment instance) {
    // Each call asks every provider anew, so whether two fragments share an instance depends on
    // each provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    injectMainThread(instance, mainThreadProvider.get());
  }

  /**
   * These static setters assign one field without any provider; each overwrites whatever value the
   * field held.
   */
  public static void injectViewModelFactory(InAppBrowserFragment instance,
      InAppBrowserViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStoreTheme(InAppBrowserFragment instance,
      StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }

  public static void injectStoreConfiguration(InAppBrowserFragment instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  public static void injectMainThread(InAppBrowserFragment instance,
      Scheduler mainThread) {
    instance.mainThread = mainThread;
  }
}

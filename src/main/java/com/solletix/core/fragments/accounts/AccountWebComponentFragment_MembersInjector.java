/*
 * Supplies the injected fields of AccountWebComponentFragment for Dagger. injectMembers stores the
 * view-model Provider as is, and resolves the store configuration and analytics tracker once.
 * Keeping the provider rather than a view model lets the fragment call get() each time its view is
 * created. The public static setters write the package-visible fields directly and can be used one
 * at a time.
 */
package com.solletix.core.fragments.accounts;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.viewmodels.accounts.AccountWebComponentViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountWebComponentFragment_MembersInjector implements MembersInjector<AccountWebComponentFragment> {
  private final Provider<AccountWebComponentViewModel> viewModelProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AccountWebComponentFragment_MembersInjector(
      Provider<AccountWebComponentViewModel> viewModelProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<AccountWebComponentFragment> create(
      Provider<AccountWebComponentViewModel> viewModelProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Each call returns a new injector holding the three providers it was given.
    return new AccountWebComponentFragment_MembersInjector(viewModelProvider, storeConfigurationProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(AccountWebComponentFragment instance) {
    // The provider object itself is stored, and nothing is obtained from it here.
    injectViewModelProvider(instance, viewModelProvider);
    // Resolved once per injection, so the fragment keeps these instances until it is injected
    // again.
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectViewModelProvider(AccountWebComponentFragment instance,
      Provider<AccountWebComponentViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectStoreConfiguration(AccountWebComponentFragment instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }

  public static void injectAnalyticsTracker(AccountWebComponentFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

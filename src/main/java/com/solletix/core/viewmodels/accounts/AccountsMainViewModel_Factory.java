/*
 * Creates `AccountsMainViewModel` instances for Dagger by holding one `Provider` per constructor
 * dependency. Every `get` call asks each provider for a value and passes them to the constructor
 * in declaration order, so each call yields a new view model built from whatever the providers
 * return at that moment. The static `create` method only wraps the constructor, giving injection
 * code a `Factory` without naming this class's constructor.
 */
package com.solletix.core.viewmodels.accounts;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.util.TopLevelNavigationManager;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.AvatarViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AccountsMainViewModel_Factory implements Factory<AccountsMainViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Both scheduler providers have the same type, so only their position tells computation apart
   * from main thread; swapping them would compile and silently swap the schedulers.
   */
  private final Provider<Scheduler> computationProvider;

  private final Provider<Scheduler> mainThreadProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ContentPagesListViewModel> contentPagesListViewModelProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  private final Provider<CountriesApiController> countriesControllerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AvatarViewModel.Factory> avatarViewModelFactoryProvider;

  private final Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider;

  public AccountsMainViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> computationProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ContentPagesListViewModel> contentPagesListViewModelProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<CountriesApiController> countriesControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AvatarViewModel.Factory> avatarViewModelFactoryProvider,
      Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.computationProvider = computationProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.contentPagesListViewModelProvider = contentPagesListViewModelProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.storeThemeProvider = storeThemeProvider;
    this.countriesControllerProvider = countriesControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.avatarViewModelFactoryProvider = avatarViewModelFactoryProvider;
    this.topLevelNavigationManagerProvider = topLevelNavigationManagerProvider;
  }

  @Override
  public AccountsMainViewModel get() {
    // Argument order must match the view model constructor exactly: computation third and main
    // thread fourth. The computation scheduler only reaches the customer card view model, while
    // the main thread scheduler also drives the header timer and the content placeholder.
    return new AccountsMainViewModel(resourcesProvider.get(), accountManagerProvider.get(), computationProvider.get(), mainThreadProvider.get(), crashReporterProvider.get(), contentPagesListViewModelProvider.get(), storeConfigurationProvider.get(), storeThemeProvider.get(), countriesControllerProvider.get(), analyticsTrackerProvider.get(), avatarViewModelFactoryProvider.get(), topLevelNavigationManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same twelve providers in the same order.
   */
  public static Factory<AccountsMainViewModel> create(Provider<Resources> resourcesProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<Scheduler> computationProvider,
      Provider<Scheduler> mainThreadProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ContentPagesListViewModel> contentPagesListViewModelProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<StoreTheme> storeThemeProvider,
      Provider<CountriesApiController> countriesControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AvatarViewModel.Factory> avatarViewModelFactoryProvider,
      Provider<TopLevelNavigationManager> topLevelNavigationManagerProvider) {
    return new AccountsMainViewModel_Factory(resourcesProvider, accountManagerProvider, computationProvider, mainThreadProvider, crashReporterProvider, contentPagesListViewModelProvider, storeConfigurationProvider, storeThemeProvider, countriesControllerProvider, analyticsTrackerProvider, avatarViewModelFactoryProvider, topLevelNavigationManagerProvider);
  }
}

/*
 * A Dagger MembersInjector that fills the four @Inject fields of AccountsMainFragment from their
 * providers. injectMembers resolves the theming engine, analytics tracker and store theme once at
 * injection time. The view model provider is stored as a Provider, so the fragment calls get() on
 * it only when its view is created. Each static inject method assigns exactly one field, so it can
 * be used without an injector instance.
 */
package com.solletix.core.fragments.accounts;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.theming.ThemingEngine;
import com.solletix.core.viewmodels.accounts.AccountsMainViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountsMainFragment_MembersInjector implements MembersInjector<AccountsMainFragment> {
  private final Provider<ThemingEngine> themingEngineProvider;

  private final Provider<AccountsMainViewModel> viewModelProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<StoreTheme> storeThemeProvider;

  public AccountsMainFragment_MembersInjector(Provider<ThemingEngine> themingEngineProvider,
      Provider<AccountsMainViewModel> viewModelProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreTheme> storeThemeProvider) {
    this.themingEngineProvider = themingEngineProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.storeThemeProvider = storeThemeProvider;
  }

  /**
   * Factory that does the same work as the constructor; it only keeps the four providers for later
   * calls to injectMembers.
   */
  public static MembersInjector<AccountsMainFragment> create(
      Provider<ThemingEngine> themingEngineProvider,
      Provider<AccountsMainViewModel> viewModelProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StoreTheme> storeThemeProvider) {
    return new AccountsMainFragment_MembersInjector(themingEngineProvider, viewModelProvider, analyticsTrackerProvider, storeThemeProvider);
  }

  @Override
  public void injectMembers(AccountsMainFragment instance) {
    injectThemingEngine(instance, themingEngineProvider.get());
    // The Provider itself is passed, not an instance, which matches the fragment's Provider-typed
    // field and postpones creating the view model.
    injectViewModelProvider(instance, viewModelProvider);
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectStoreTheme(instance, storeThemeProvider.get());
  }

  public static void injectThemingEngine(AccountsMainFragment instance, ThemingEngine themingEngine) {
    instance.themingEngine = themingEngine;
  }

  public static void injectViewModelProvider(AccountsMainFragment instance,
      Provider<AccountsMainViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAnalyticsTracker(AccountsMainFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectStoreTheme(AccountsMainFragment instance, StoreTheme storeTheme) {
    instance.storeTheme = storeTheme;
  }
}

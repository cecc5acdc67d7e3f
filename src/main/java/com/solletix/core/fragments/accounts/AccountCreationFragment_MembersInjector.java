/*
 * Fills the injectable fields of an AccountCreationFragment from five Dagger Providers held since
 * construction. injectMembers calls get() once on four of them and hands each value to a static
 * setter, which writes the matching field directly. The view-model dependencies are handed over as
 * the Provider itself, so the fragment draws values from it later. Each static setter writes one
 * field and can be called on its own.
 */
package com.solletix.core.fragments.accounts;

import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.models.ApplicationState;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.accounts.AccountCreationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountCreationFragment_MembersInjector
    implements MembersInjector<AccountCreationFragment> {
  private final Provider<FormComponentFragment.Dependencies> formComponentFragmentDepsProvider;

  private final Provider<AccountCreationViewModel.Dependencies> viewModelDependenciesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ApplicationState> appStateProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AccountCreationFragment_MembersInjector(
      Provider<FormComponentFragment.Dependencies> formComponentFragmentDepsProvider,
      Provider<AccountCreationViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ApplicationState> appStateProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.formComponentFragmentDepsProvider = formComponentFragmentDepsProvider;
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.appStateProvider = appStateProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Static factory that returns the same injector as the constructor, typed as the MembersInjector
   * interface, with arguments in the constructor's order.
   */
  public static MembersInjector<AccountCreationFragment> create(
      Provider<FormComponentFragment.Dependencies> formComponentFragmentDepsProvider,
      Provider<AccountCreationViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ApplicationState> appStateProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AccountCreationFragment_MembersInjector(formComponentFragmentDepsProvider, viewModelDependenciesProvider, crashReporterProvider, appStateProvider, analyticsTrackerProvider);
  }

  /**
   * Each call queries four providers once each and writes all five fields again, overwriting any
   * earlier values; the steps are independent, so their order does not change the result.
   */
  @Override
  public void injectMembers(AccountCreationFragment instance) {
    injectFormComponentFragmentDeps(instance, formComponentFragmentDepsProvider.get());
    // Passes the Provider rather than a value, so the fragment's field holds the provider and each
    // later get() on it is resolved at that time, not during injection.
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
    injectCrashReporter(instance, crashReporterProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectFormComponentFragmentDeps(AccountCreationFragment instance,
      FormComponentFragment.Dependencies formComponentFragmentDeps) {
    // Assigns the fragment's field directly, so that field must stay reachable from this package,
    // which rules out making it private.
    instance.formComponentFragmentDeps = formComponentFragmentDeps;
  }

  public static void injectViewModelDependenciesProvider(AccountCreationFragment instance,
      Provider<AccountCreationViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static void injectCrashReporter(AccountCreationFragment instance,
      CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectAppState(AccountCreationFragment instance, ApplicationState appState) {
    instance.appState = appState;
  }

  public static void injectAnalyticsTracker(AccountCreationFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}

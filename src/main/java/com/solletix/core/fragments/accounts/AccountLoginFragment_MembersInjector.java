/*
 * Sets AccountLoginFragment's five injectable fields from Dagger Providers held since
 * construction. injectMembers resolves four of them once with get() and writes each through a
 * static setter. The view-model dependencies are stored as the Provider itself, so the fragment's
 * onCreateViewModel draws a value from it each time it runs. Each setter only assigns one field,
 * so calling injectMembers again overwrites all five with fresh results.
 */
package com.solletix.core.fragments.accounts;

import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.models.ApplicationState;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.accounts.AccountLoginViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLoginFragment_MembersInjector
    implements MembersInjector<AccountLoginFragment> {
  private final Provider<AccountLoginViewModel.Dependencies> viewModelDependenciesProvider;

  private final Provider<FormComponentFragment.Dependencies> formComponentFragmentDependenciesProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ApplicationState> appStateProvider;

  public AccountLoginFragment_MembersInjector(
      Provider<AccountLoginViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<FormComponentFragment.Dependencies> formComponentFragmentDependenciesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ApplicationState> appStateProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.formComponentFragmentDependenciesProvider = formComponentFragmentDependenciesProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.appStateProvider = appStateProvider;
  }

  /**
   * Static factory that returns the same injector the constructor would, typed as MembersInjector;
   * its argument order matches the constructor's.
   */
  public static MembersInjector<AccountLoginFragment> create(
      Provider<AccountLoginViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<FormComponentFragment.Dependencies> formComponentFragmentDependenciesProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ApplicationState> appStateProvider) {
    return new AccountLoginFragment_MembersInjector(viewModelDependenciesProvider, formComponentFragmentDependenciesProvider, crashReporterProvider, analyticsTrackerProvider, appStateProvider);
  }

  @Override
  public void injectMembers(AccountLoginFragment instance) {
    // Hands over the provider, not a value; unlike the other four, no get() happens here during
    // injection.
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
    injectFormComponentFragmentDependencies(instance, formComponentFragmentDependenciesProvider.get());
    // The fragment passes this crash reporter to its SocialLoginFragmentHelper inside its
    // constructor right after injection, so it has to be set by then.
    injectCrashReporter(instance, crashReporterProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectAppState(instance, appStateProvider.get());
  }

  public static void injectViewModelDependenciesProvider(AccountLoginFragment instance,
      Provider<AccountLoginViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static void injectFormComponentFragmentDependencies(AccountLoginFragment instance,
      FormComponentFragment.Dependencies formComponentFragmentDependencies) {
    // Fills the field that formComponentDependencies() hands to the base class.
    instance.formComponentFragmentDependencies = formComponentFragmentDependencies;
  }

  public static void injectCrashReporter(AccountLoginFragment instance,
      CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectAnalyticsTracker(AccountLoginFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectAppState(AccountLoginFragment instance, ApplicationState appState) {
    // Fills appState, which the fragment updates on every resume with the social login source.
    instance.appState = appState;
  }
}

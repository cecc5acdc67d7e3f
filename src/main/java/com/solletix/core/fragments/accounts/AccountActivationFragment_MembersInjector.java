/*
 * Dagger members injector for AccountActivationFragment covering three fields. injectMembers
 * passes the view-model dependencies provider through unresolved and resolves the analytics
 * tracker and form dependencies once, writing their values. Each static inject method sets one
 * field, so these can also be called on their own.
 */
package com.solletix.core.fragments.accounts;

import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.viewmodels.accounts.AccountActivationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountActivationFragment_MembersInjector implements MembersInjector<AccountActivationFragment> {
  /**
   * Handed to the fragment as a provider, not a value, so the fragment can request a new
   * dependencies object whenever it builds a view model.
   */
  private final Provider<AccountActivationViewModel.Dependencies> viewModelDependenciesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider;

  public AccountActivationFragment_MembersInjector(
      Provider<AccountActivationViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.formComponentDependenciesProvider = formComponentDependenciesProvider;
  }

  public static MembersInjector<AccountActivationFragment> create(
      Provider<AccountActivationViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
    // Parameter order matches the constructor; all three are stored without checks.
    return new AccountActivationFragment_MembersInjector(viewModelDependenciesProvider, analyticsTrackerProvider, formComponentDependenciesProvider);
  }

  @Override
  public void injectMembers(AccountActivationFragment instance) {
    // Order is fixed: the provider first, then the two resolved values. No field depends on
    // another here, so the order carries no rule.
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
    // Resolved now: the fragment keeps the tracker this call returns for its whole lifetime.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectFormComponentDependencies(instance, formComponentDependenciesProvider.get());
  }

  public static void injectViewModelDependenciesProvider(AccountActivationFragment instance,
      Provider<AccountActivationViewModel.Dependencies> viewModelDependenciesProvider) {
    // Plain field assignment: a null provider is stored and fails only when the fragment later
    // calls get.
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static void injectAnalyticsTracker(AccountActivationFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Writes the object the fragment returns from formComponentDependencies.
   */
  public static void injectFormComponentDependencies(AccountActivationFragment instance,
      FormComponentFragment.Dependencies formComponentDependencies) {
    instance.formComponentDependencies = formComponentDependencies;
  }
}

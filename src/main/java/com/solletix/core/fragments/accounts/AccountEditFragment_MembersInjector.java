/*
 * Sets AccountEditFragment's three injectable fields from Dagger Providers captured at
 * construction. injectMembers passes the view-model dependencies Provider through unchanged, while
 * it resolves the analytics tracker and form dependencies once with get() and stores them as plain
 * values. Each static setter writes a single field and can be used alone.
 */
package com.solletix.core.fragments.accounts;

import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.viewmodels.accounts.AccountEditViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountEditFragment_MembersInjector
    implements MembersInjector<AccountEditFragment> {
  private final Provider<AccountEditViewModel.Dependencies> viewModelDependenciesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider;

  public AccountEditFragment_MembersInjector(
      Provider<AccountEditViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.formComponentDependenciesProvider = formComponentDependenciesProvider;
  }

  /**
   * Static factory returning the same injector as the constructor, typed as MembersInjector.
   */
  public static MembersInjector<AccountEditFragment> create(
      Provider<AccountEditViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
    return new AccountEditFragment_MembersInjector(viewModelDependenciesProvider, analyticsTrackerProvider, formComponentDependenciesProvider);
  }

  @Override
  public void injectMembers(AccountEditFragment instance) {
    // The provider itself goes into the field, and the fragment's onCreateViewModel calls get() on
    // it each time it makes a view model.
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectFormComponentDependencies(instance, formComponentDependenciesProvider.get());
  }

  public static void injectViewModelDependenciesProvider(AccountEditFragment instance,
      Provider<AccountEditViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static void injectAnalyticsTracker(AccountEditFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectFormComponentDependencies(AccountEditFragment instance,
      FormComponentFragment.Dependencies formComponentDependencies) {
    // Fills the field that formComponentDependencies() returns to the base class.
    instance.formComponentDependencies = formComponentDependencies;
  }
}

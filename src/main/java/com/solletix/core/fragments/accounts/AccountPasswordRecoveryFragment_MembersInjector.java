/*
 * Fills the injectable fields of an AccountPasswordRecoveryFragment for Dagger. create wraps three
 * providers in an injector, and injectMembers hands their contents to the fragment through one
 * static setter per field. The view-model dependencies field receives the Provider itself, so
 * resolving it is left to whoever later calls get() on the fragment's field. The analytics tracker
 * and form-component dependencies are resolved once, with get(), at injection time. The static
 * setters can also be called alone to set a single field without touching the others.
 */
package com.solletix.core.fragments.accounts;

import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.viewmodels.accounts.AccountPasswordRecoveryViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountPasswordRecoveryFragment_MembersInjector implements MembersInjector<AccountPasswordRecoveryFragment> {
  private final Provider<AccountPasswordRecoveryViewModel.Dependencies> viewModelDependenciesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider;

  public AccountPasswordRecoveryFragment_MembersInjector(
      Provider<AccountPasswordRecoveryViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.formComponentDependenciesProvider = formComponentDependenciesProvider;
  }

  public static MembersInjector<AccountPasswordRecoveryFragment> create(
      Provider<AccountPasswordRecoveryViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
    return new AccountPasswordRecoveryFragment_MembersInjector(viewModelDependenciesProvider, analyticsTrackerProvider, formComponentDependenciesProvider);
  }

  @Override
  public void injectMembers(AccountPasswordRecoveryFragment instance) {
    // The provider object is passed through unresolved, so nothing is obtained from it during
    // injection.
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
    // Each get() here runs once per injectMembers call, so a fragment injected twice holds
    // whatever the providers returned the second time.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectFormComponentDependencies(instance, formComponentDependenciesProvider.get());
  }

  public static void injectViewModelDependenciesProvider(AccountPasswordRecoveryFragment instance,
      Provider<AccountPasswordRecoveryViewModel.Dependencies> viewModelDependenciesProvider) {
    // Writes the package-visible field directly, which only works because this injector is
    // declared in the fragment's own package.
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static void injectAnalyticsTracker(AccountPasswordRecoveryFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectFormComponentDependencies(AccountPasswordRecoveryFragment instance,
      FormComponentFragment.Dependencies formComponentDependencies) {
    instance.formComponentDependencies = formComponentDependencies;
  }
}

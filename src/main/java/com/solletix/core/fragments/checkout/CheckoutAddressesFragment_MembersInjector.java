/*
 * Sets the three @Inject fields of CheckoutAddressesFragment from their providers. The constructor
 * or create() stores the providers, and injectMembers writes each field through a static helper
 * that assigns it directly. This works because the fields are package-private and this class
 * shares their package. Two providers are resolved with get() at injection time, while the view
 * model dependencies provider is stored as is so the fragment can call get() later.
 */
package com.solletix.core.fragments.checkout;

import com.solletix.core.fragments.FormComponentFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.viewmodels.checkout.CheckoutAddressesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutAddressesFragment_MembersInjector implements MembersInjector<CheckoutAddressesFragment> {
  /**
   * Handed to the fragment unresolved; see injectMembers.
   */
  private final Provider<CheckoutAddressesViewModel.Dependencies> viewModelDependenciesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider;

  public CheckoutAddressesFragment_MembersInjector(
      Provider<CheckoutAddressesViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.formComponentDependenciesProvider = formComponentDependenciesProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<CheckoutAddressesFragment> create(
      Provider<CheckoutAddressesViewModel.Dependencies> viewModelDependenciesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<FormComponentFragment.Dependencies> formComponentDependenciesProvider) {
    return new CheckoutAddressesFragment_MembersInjector(viewModelDependenciesProvider, analyticsTrackerProvider, formComponentDependenciesProvider);
  }

  @Override
  public void injectMembers(CheckoutAddressesFragment instance) {
    // The Provider itself is assigned, not its value, matching the field's Provider type; the
    // fragment resolves it in onCreateViewModel.
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
    // get() runs here once per injectMembers call, so the fragment keeps whatever instance the
    // provider returned at that moment.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectFormComponentDependencies(instance, formComponentDependenciesProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance.
   */
  public static void injectViewModelDependenciesProvider(CheckoutAddressesFragment instance,
      Provider<CheckoutAddressesViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static void injectAnalyticsTracker(CheckoutAddressesFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectFormComponentDependencies(CheckoutAddressesFragment instance,
      FormComponentFragment.Dependencies formComponentDependencies) {
    instance.formComponentDependencies = formComponentDependencies;
  }
}

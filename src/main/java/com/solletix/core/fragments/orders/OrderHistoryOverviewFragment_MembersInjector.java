/*
 * Dagger members injector for OrderHistoryOverviewFragment. It holds the Provider for the view
 * model's Dependencies passed to create or the constructor. Each injectMembers call puts that one
 * Provider into the fragment's field.
 */
package com.solletix.core.fragments.orders;

import com.solletix.core.viewmodels.orders.OrderHistoryOverviewViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects only the provider; the fragment resolves its dependencies when it calls get().
 */
public final class OrderHistoryOverviewFragment_MembersInjector implements MembersInjector<OrderHistoryOverviewFragment> {
  private final Provider<OrderHistoryOverviewViewModel.Dependencies> viewModelDependenciesProvider;

  public OrderHistoryOverviewFragment_MembersInjector(
      Provider<OrderHistoryOverviewViewModel.Dependencies> viewModelDependenciesProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static MembersInjector<OrderHistoryOverviewFragment> create(
      Provider<OrderHistoryOverviewViewModel.Dependencies> viewModelDependenciesProvider) {
    return new OrderHistoryOverviewFragment_MembersInjector(viewModelDependenciesProvider);
  }

  @Override
  public void injectMembers(OrderHistoryOverviewFragment instance) {
    // The same provider instance goes to every fragment this injector is used on.
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
  }

  /**
   * This is static so a component can set the field without an injector instance. It writes the
   * field directly, so that field has to be visible from this package.
   */
  public static void injectViewModelDependenciesProvider(
      OrderHistoryOverviewFragment instance,
      Provider<OrderHistoryOverviewViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }
}

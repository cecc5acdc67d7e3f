/*
 * Dagger members injector for OrderHistoryDetailFragment. It keeps the Provider of the view
 * model's Dependencies it was created with. injectMembers writes that same Provider into the
 * fragment's field.
 */
package com.solletix.core.fragments.orders;

import com.solletix.core.viewmodels.orders.OrderHistoryDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects only the provider; the fragment resolves its dependencies when it calls get().
 */
public final class OrderHistoryDetailFragment_MembersInjector implements MembersInjector<OrderHistoryDetailFragment> {
  private final Provider<OrderHistoryDetailViewModel.Dependencies> viewModelDependenciesProvider;

  public OrderHistoryDetailFragment_MembersInjector(
      Provider<OrderHistoryDetailViewModel.Dependencies> viewModelDependenciesProvider) {
    this.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }

  public static MembersInjector<OrderHistoryDetailFragment> create(
      Provider<OrderHistoryDetailViewModel.Dependencies> viewModelDependenciesProvider) {
    return new OrderHistoryDetailFragment_MembersInjector(viewModelDependenciesProvider);
  }

  @Override
  public void injectMembers(OrderHistoryDetailFragment instance) {
    // The injector's stored provider is passed on as it is, without calling get().
    injectViewModelDependenciesProvider(instance, viewModelDependenciesProvider);
  }

  /**
   * This is static so a component can set the field without an injector instance. It writes the
   * field directly, so that field has to be visible from this package.
   */
  public static void injectViewModelDependenciesProvider(
      OrderHistoryDetailFragment instance,
      Provider<OrderHistoryDetailViewModel.Dependencies> viewModelDependenciesProvider) {
    instance.viewModelDependenciesProvider = viewModelDependenciesProvider;
  }
}

/*
 * Builds OrderHistoryOverviewViewModel instances from four providers: the overview dependencies
 * bundle, a model, bindings and a callback that takes an RxJava 1 Subscription. Each get call
 * resolves all four and creates a fresh view model.
 */
package com.solletix.core.viewmodels.orders;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Subscription;

public final class OrderHistoryOverviewViewModel_Factory implements Factory<OrderHistoryOverviewViewModel> {
  private final Provider<OrderHistoryOverviewViewModel.Dependencies> dependenciesProvider;

  private final Provider<OrderHistoryOverviewViewModel.Model> modelProvider;

  private final Provider<OrderHistoryOverviewViewModel.Bindings> bindingsProvider;

  /**
   * A Kotlin function type that receives a Subscription and returns Unit.
   */
  private final Provider<Function1<? super Subscription, Unit>> subscriptionProvider;

  public OrderHistoryOverviewViewModel_Factory(
      Provider<OrderHistoryOverviewViewModel.Dependencies> dependenciesProvider,
      Provider<OrderHistoryOverviewViewModel.Model> modelProvider,
      Provider<OrderHistoryOverviewViewModel.Bindings> bindingsProvider,
      Provider<Function1<? super Subscription, Unit>> subscriptionProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.modelProvider = modelProvider;
    this.bindingsProvider = bindingsProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public OrderHistoryOverviewViewModel get() {
    // Creates a new view model each time, passing dependencies, model, bindings and the
    // subscription callback in that order.
    return new OrderHistoryOverviewViewModel(dependenciesProvider.get(), modelProvider.get(), bindingsProvider.get(), subscriptionProvider.get());
  }

  public static Factory<OrderHistoryOverviewViewModel> create(
      Provider<OrderHistoryOverviewViewModel.Dependencies> dependenciesProvider,
      Provider<OrderHistoryOverviewViewModel.Model> modelProvider,
      Provider<OrderHistoryOverviewViewModel.Bindings> bindingsProvider,
      Provider<Function1<? super Subscription, Unit>> subscriptionProvider) {
    // Same result as the constructor, typed as the Factory interface.
    return new OrderHistoryOverviewViewModel_Factory(dependenciesProvider, modelProvider, bindingsProvider, subscriptionProvider);
  }
}

/*
 * Builds OrderHistoryDetailViewModel instances from four providers: the dependencies bundle, a
 * model, bindings and a callback that takes an RxJava 1 Subscription. Each get call resolves all
 * four and constructs a new view model.
 */
package com.solletix.core.viewmodels.orders;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Subscription;

public final class OrderHistoryDetailViewModel_Factory implements Factory<OrderHistoryDetailViewModel> {
  private final Provider<OrderHistoryDetailViewModel.Dependencies> dependenciesProvider;

  private final Provider<OrderHistoryDetailViewModel.Model> modelProvider;

  private final Provider<OrderHistoryDetailViewModel.Bindings> bindingsProvider;

  /**
   * Provides a Kotlin function from Subscription to Unit, so it can hold a Kotlin lambda as well
   * as a Java one.
   */
  private final Provider<Function1<? super Subscription, Unit>> subscriptionProvider;

  public OrderHistoryDetailViewModel_Factory(
      Provider<OrderHistoryDetailViewModel.Dependencies> dependenciesProvider,
      Provider<OrderHistoryDetailViewModel.Model> modelProvider,
      Provider<OrderHistoryDetailViewModel.Bindings> bindingsProvider,
      Provider<Function1<? super Subscription, Unit>> subscriptionProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.modelProvider = modelProvider;
    this.bindingsProvider = bindingsProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public OrderHistoryDetailViewModel get() {
    // A new view model on every call, with its arguments in constructor order: dependencies,
    // model, bindings, then the subscription callback.
    return new OrderHistoryDetailViewModel(dependenciesProvider.get(), modelProvider.get(), bindingsProvider.get(), subscriptionProvider.get());
  }

  public static Factory<OrderHistoryDetailViewModel> create(
      Provider<OrderHistoryDetailViewModel.Dependencies> dependenciesProvider,
      Provider<OrderHistoryDetailViewModel.Model> modelProvider,
      Provider<OrderHistoryDetailViewModel.Bindings> bindingsProvider,
      Provider<Function1<? super Subscription, Unit>> subscriptionProvider) {
    // Same result as the constructor, returned as the Factory interface.
    return new OrderHistoryDetailViewModel_Factory(dependenciesProvider, modelProvider, bindingsProvider, subscriptionProvider);
  }
}

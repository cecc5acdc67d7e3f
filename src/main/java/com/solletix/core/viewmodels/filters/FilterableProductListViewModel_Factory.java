/*
 * Dagger factory that builds a FilterableProductListViewModel from three providers, asking them
 * for the repository, resources and main-thread scheduler on each get() call, so each call yields
 * a new instance. create() is a static shortcut to the constructor, and the providers are kept
 * unchanged for later get() calls.
 */
package com.solletix.core.viewmodels.filters;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.ProductSelectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class FilterableProductListViewModel_Factory implements Factory<FilterableProductListViewModel> {
  private final Provider<ProductSelectionRepository> productSelectionRepositoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public FilterableProductListViewModel_Factory(
      Provider<ProductSelectionRepository> productSelectionRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.productSelectionRepositoryProvider = productSelectionRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public FilterableProductListViewModel get() {
    // The provider order matches the view model constructor: repository, resources, then
    // scheduler.
    return new FilterableProductListViewModel(
        productSelectionRepositoryProvider.get(),
        resourcesProvider.get(),
        mainThreadSchedulerProvider.get());
  }

  public static Factory<FilterableProductListViewModel> create(
      Provider<ProductSelectionRepository> productSelectionRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    return new FilterableProductListViewModel_Factory(
        productSelectionRepositoryProvider, resourcesProvider, mainThreadSchedulerProvider);
  }
}

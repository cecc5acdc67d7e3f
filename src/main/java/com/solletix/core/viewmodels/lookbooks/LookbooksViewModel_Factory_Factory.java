/*
 * Supplies LookbooksViewModel.Factory instances through the Dagger Factory interface by holding
 * one Provider per constructor argument. The constructor and the static create method only store
 * the four providers, and nothing is resolved until get is called. Each get pulls one value from
 * every provider and builds a fresh factory.
 */
package com.solletix.core.viewmodels.lookbooks;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.LookbookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LookbooksViewModel_Factory_Factory implements Factory<LookbooksViewModel.Factory> {
  private final Provider<LookbookRepository> repositoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<LookbooksItemViewModel.Factory> tileViewModelFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public LookbooksViewModel_Factory_Factory(Provider<LookbookRepository> repositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<LookbooksItemViewModel.Factory> tileViewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.tileViewModelFactoryProvider = tileViewModelFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Resolves the providers in constructor-argument order on every call, so each call returns a new
   * LookbooksViewModel.Factory. Whether the underlying dependencies are shared depends only on how
   * the providers themselves are scoped.
   */
  @Override
  public LookbooksViewModel.Factory get() {
    return new LookbooksViewModel.Factory(repositoryProvider.get(), resourcesProvider.get(), tileViewModelFactoryProvider.get(), analyticsTrackerProvider.get());
  }

  public static Factory<LookbooksViewModel.Factory> create(
      Provider<LookbookRepository> repositoryProvider, Provider<Resources> resourcesProvider,
      Provider<LookbooksItemViewModel.Factory> tileViewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new LookbooksViewModel_Factory_Factory(repositoryProvider, resourcesProvider, tileViewModelFactoryProvider, analyticsTrackerProvider);
  }
}

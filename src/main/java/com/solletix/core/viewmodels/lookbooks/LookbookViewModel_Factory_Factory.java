/*
 * Dagger binding that builds LookbookViewModel.Factory from a lookbook repository, the
 * LookItemViewModel.Factory made by LookItemViewModel_Factory_Factory, an analytics tracker and
 * the app's Resources. Providers are resolved on each get call and each call yields a new Factory.
 */
package com.solletix.core.viewmodels.lookbooks;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.LookbookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("All")
public final class LookbookViewModel_Factory_Factory implements Factory<LookbookViewModel.Factory> {

  private final Provider<LookbookRepository> repositoryProvider;

  /**
   * Supplies the factory for the individual look items of a lookbook.
   */
  private final Provider<LookItemViewModel.Factory> itemViewModelFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Resources> resourcesProvider;

  public LookbookViewModel_Factory_Factory(Provider<LookbookRepository> repositoryProvider,
      Provider<LookItemViewModel.Factory> itemViewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Resources> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.itemViewModelFactoryProvider = itemViewModelFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LookbookViewModel.Factory get() {
    // Arguments keep the Factory constructor's order: repository, item factory, tracker,
    // resources.
    return new LookbookViewModel.Factory(repositoryProvider.get(), itemViewModelFactoryProvider.get(), analyticsTrackerProvider.get(), resourcesProvider.get());
  }

  public static Factory<LookbookViewModel.Factory> create(
      Provider<LookbookRepository> repositoryProvider,
      Provider<LookItemViewModel.Factory> itemViewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Resources> resourcesProvider) {
    // Only stores the providers; none is resolved here.
    return new LookbookViewModel_Factory_Factory(repositoryProvider, itemViewModelFactoryProvider, analyticsTrackerProvider, resourcesProvider);
  }
}

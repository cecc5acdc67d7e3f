/*
 * Builds FavoritesViewModel.Factory for Dagger from providers of Resources,
 * UserProductListRepository and Scheduler. The providers are stored untouched and resolved only
 * inside get(), once per call, so each returned Factory gets whatever instances the bindings hand
 * out at that time.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.repositories.UserProductListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class FavoritesViewModel_Factory_Factory implements Factory<FavoritesViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<UserProductListRepository> favoritesRepositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public FavoritesViewModel_Factory_Factory(Provider<Resources> resourcesProvider,
      Provider<UserProductListRepository> favoritesRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FavoritesViewModel.Factory get() {
    // Arguments by position: resources, favorites repository, scheduler.
    return new FavoritesViewModel.Factory(resourcesProvider.get(), favoritesRepositoryProvider.get(), schedulerProvider.get());
  }

  public static Factory<FavoritesViewModel.Factory> create(
      Provider<Resources> resourcesProvider,
      Provider<UserProductListRepository> favoritesRepositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    // Wraps the three providers without resolving any of them.
    return new FavoritesViewModel_Factory_Factory(resourcesProvider, favoritesRepositoryProvider, schedulerProvider);
  }
}

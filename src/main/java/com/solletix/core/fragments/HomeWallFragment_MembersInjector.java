/*
 * Fills the three injected fields of HomeWallFragment from providers. It keeps the view-model
 * provider itself so the fragment can call get later, but resolves the cache and resources
 * immediately.
 */
package com.solletix.core.fragments;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.home.HomeWallViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeWallFragment_MembersInjector implements MembersInjector<HomeWallFragment> {
  private final Provider<HomeWallViewModel> viewModelProvider;

  private final Provider<Cache> cacheInstanceProvider;

  private final Provider<Resources> resourcesProvider;

  public HomeWallFragment_MembersInjector(
      Provider<HomeWallViewModel> viewModelProvider,
      Provider<Cache> cacheInstanceProvider,
      Provider<Resources> resourcesProvider) {
    this.viewModelProvider = viewModelProvider;
    this.cacheInstanceProvider = cacheInstanceProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<HomeWallFragment> create(
      Provider<HomeWallViewModel> viewModelProvider,
      Provider<Cache> cacheInstanceProvider,
      Provider<Resources> resourcesProvider) {
    return new HomeWallFragment_MembersInjector(
        viewModelProvider, cacheInstanceProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(HomeWallFragment instance) {
    // The provider is stored as is, not called, so no view model is created during injection.
    injectViewModelProvider(instance, viewModelProvider);
    // Cache and resources are fetched from their providers at injection time and assigned as
    // single instances.
    injectCacheInstance(instance, cacheInstanceProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * The static setters let the fields be assigned without a MembersInjector instance.
   */
  public static void injectViewModelProvider(HomeWallFragment instance,
      Provider<HomeWallViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectCacheInstance(HomeWallFragment instance, Cache cacheInstance) {
    instance.cacheInstance = cacheInstance;
  }

  public static void injectResources(HomeWallFragment instance, Resources resources) {
    instance.resources = resources;
  }
}

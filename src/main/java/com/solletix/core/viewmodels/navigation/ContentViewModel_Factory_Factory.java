/*
 * Supplies ContentViewModel.Factory through the Dagger Factory interface: the constructor or
 * create stores providers for Resources and BottomTabProvider, and each get call resolves both and
 * builds a new factory.
 */
package com.solletix.core.viewmodels.navigation;

import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentViewModel_Factory_Factory implements Factory<ContentViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<BottomTabProvider> bottomTabProvider;

  public ContentViewModel_Factory_Factory(Provider<Resources> resourcesProvider,
      Provider<BottomTabProvider> bottomTabProvider) {
    this.resourcesProvider = resourcesProvider;
    this.bottomTabProvider = bottomTabProvider;
  }

  /**
   * Nothing is cached here, so two get calls produce two distinct factory objects.
   */
  @Override
  public ContentViewModel.Factory get() {
    return new ContentViewModel.Factory(resourcesProvider.get(), bottomTabProvider.get());
  }

  public static Factory<ContentViewModel.Factory> create(Provider<Resources> resourcesProvider,
      Provider<BottomTabProvider> bottomTabProvider) {
    return new ContentViewModel_Factory_Factory(resourcesProvider, bottomTabProvider);
  }
}

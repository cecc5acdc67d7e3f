/*
 * Writes the one injected field of a PickUpPointSelectionView, its Resources. injectMembers asks
 * the provider for a value each time it runs, and injectResources sets the field directly on a
 * given instance.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickUpPointSelectionView_MembersInjector implements MembersInjector<PickUpPointSelectionView> {
  private final Provider<Resources> resourcesProvider;

  public PickUpPointSelectionView_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<PickUpPointSelectionView> create(
      Provider<Resources> resourcesProvider) {
    return new PickUpPointSelectionView_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(PickUpPointSelectionView instance) {
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(PickUpPointSelectionView instance, Resources resources) {
    instance.resources = resources;
  }
}

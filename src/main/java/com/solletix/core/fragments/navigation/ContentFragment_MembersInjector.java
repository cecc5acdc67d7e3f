/*
 * Assigns a ContentFragment's two injectable fields, a view-model factory and a Resources object,
 * from Dagger providers. injectMembers asks each provider for a value and hands it to a static
 * setter. The static setters can also be called on their own to set one field at a time.
 */
package com.solletix.core.fragments.navigation;

import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.navigation.ContentViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentFragment_MembersInjector implements MembersInjector<ContentFragment> {
  private final Provider<ContentViewModel.Factory> viewModelFactoryProvider;

  private final Provider<Resources> resourcesProvider;

  public ContentFragment_MembersInjector(
      Provider<ContentViewModel.Factory> viewModelFactoryProvider,
      Provider<Resources> resourcesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<ContentFragment> create(
      Provider<ContentViewModel.Factory> viewModelFactoryProvider,
      Provider<Resources> resourcesProvider) {
    return new ContentFragment_MembersInjector(viewModelFactoryProvider, resourcesProvider);
  }

  /**
   * Sets the factory first and the resources second, asking each provider once per call; whether
   * two fragments share a value depends on the provider.
   */
  @Override
  public void injectMembers(ContentFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must be visible to this package and not
   * private.
   */
  public static void injectViewModelFactory(
      ContentFragment instance, ContentViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectResources(ContentFragment instance, Resources resources) {
    instance.resources = resources;
  }
}

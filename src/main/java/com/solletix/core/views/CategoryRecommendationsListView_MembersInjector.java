/*
 * Sets the resources field of a CategoryRecommendationsListView from a Provider. injectMembers
 * calls get() once per injected view and writes the package-private field through the static
 * setter.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryRecommendationsListView_MembersInjector implements MembersInjector<CategoryRecommendationsListView> {
  private final Provider<Resources> resourcesProvider;

  public CategoryRecommendationsListView_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<CategoryRecommendationsListView> create(
      Provider<Resources> resourcesProvider) {
    return new CategoryRecommendationsListView_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(CategoryRecommendationsListView instance) {
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(CategoryRecommendationsListView instance, Resources resources) {
    instance.resources = resources;
  }
}

/*
 * A Dagger members injector that fills FilterButton's package-private resources field from a
 * provider.
 */
package com.solletix.core.ui;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterButton_MembersInjector implements MembersInjector<FilterButton> {
  private final Provider<Resources> resourcesProvider;

  public FilterButton_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<FilterButton> create(Provider<Resources> resourcesProvider) {
    return new FilterButton_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(FilterButton instance) {
    // A value is fetched from the provider on every call, so whether buttons share one Resources
    // instance depends on the provider's binding.
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(FilterButton instance, Resources resources) {
    instance.resources = resources;
  }
}

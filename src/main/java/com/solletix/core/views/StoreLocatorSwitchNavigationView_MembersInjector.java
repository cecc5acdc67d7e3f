/*
 * Supplies a StoreLocatorSwitchNavigationView with its Resources field from a Dagger provider. The
 * provider is stored when the injector is built. Each injectMembers call fetches a value with
 * get() and writes it through the static setter.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreLocatorSwitchNavigationView_MembersInjector implements MembersInjector<StoreLocatorSwitchNavigationView> {
  private final Provider<Resources> resourcesProvider;

  public StoreLocatorSwitchNavigationView_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<StoreLocatorSwitchNavigationView> create(
      Provider<Resources> resourcesProvider) {
    return new StoreLocatorSwitchNavigationView_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(StoreLocatorSwitchNavigationView instance) {
    // Only one field is injected here, so a view built this way has resources set and nothing else
    // from this injector.
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(StoreLocatorSwitchNavigationView instance,
      Resources resources) {
    instance.resources = resources;
  }
}

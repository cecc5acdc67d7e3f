/*
 * Sets the injected Resources field of a Toolbar. create wraps a Provider, and injectMembers pulls
 * one Resources from it per call and passes it to injectResources, which assigns the field
 * directly.
 */
package com.solletix.core.ui;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Toolbar_MembersInjector implements MembersInjector<Toolbar> {
  private final Provider<Resources> resourcesProvider;

  public Toolbar_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<Toolbar> create(Provider<Resources> resourcesProvider) {
    return new Toolbar_MembersInjector(resourcesProvider);}

  @Override
  public void injectMembers(Toolbar instance) {
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Being static, it lets a caller assign a value without going through a provider.
   */
  public static void injectResources(Toolbar instance, Resources resources) {
    instance.resources = resources;
  }
}

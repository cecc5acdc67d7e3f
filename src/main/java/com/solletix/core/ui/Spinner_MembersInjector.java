/*
 * Provides a Dagger members injector that sets Spinner's resources field from its provider on each
 * injectMembers call; the static method assigns a given value directly.
 */
package com.solletix.core.ui;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Spinner_MembersInjector implements MembersInjector<Spinner> {
  private final Provider<Resources> resourcesProvider;

  public Spinner_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<Spinner> create(Provider<Resources> resourcesProvider) {
    return new Spinner_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(Spinner instance) {
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * The direct field write works only because the field is non-private and in the same package.
   */
  public static void injectResources(Spinner instance, Resources resources) {
    instance.resources = resources;
  }
}

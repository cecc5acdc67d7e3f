/*
 * Assigns a Resources object to BackButton's resources field in one of two ways: through
 * injectMembers, which pulls one from the stored Provider on each call, or through the static
 * injectResources with an instance already in hand.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackButton_MembersInjector implements MembersInjector<BackButton> {
  private final Provider<Resources> resourcesProvider;

  public BackButton_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<BackButton> create(Provider<Resources> resourcesProvider) {
    return new BackButton_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(BackButton instance) {
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Writes the field directly from another class, so it must stay non-private in BackButton.
   */
  public static void injectResources(BackButton instance, Resources resources) {
    instance.resources = resources;
  }
}

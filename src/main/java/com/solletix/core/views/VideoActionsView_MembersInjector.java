/*
 * Gives a VideoActionsView its Resources field from a Dagger provider. The provider is stored at
 * construction, and each injectMembers call writes a freshly requested value through the static
 * setter.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoActionsView_MembersInjector implements MembersInjector<VideoActionsView> {
  private final Provider<Resources> resourcesProvider;

  public VideoActionsView_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<VideoActionsView> create(Provider<Resources> resourcesProvider) {
    return new VideoActionsView_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(VideoActionsView instance) {
    // get() is called on every injection, so each call may assign a different Resources instance,
    // depending on how the provider is scoped.
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(VideoActionsView instance, Resources resources) {
    instance.resources = resources;
  }
}

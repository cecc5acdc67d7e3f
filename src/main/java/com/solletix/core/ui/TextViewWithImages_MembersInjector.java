/*
 * Sets the injected Resources field of a TextViewWithImages from a Provider. create wraps the
 * provider in an injector, and injectMembers takes one value from it per call and hands that value
 * to injectResources.
 */
package com.solletix.core.ui;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextViewWithImages_MembersInjector implements MembersInjector<TextViewWithImages> {
  /**
   * Asked once for every injectMembers call, so each injection receives whatever the provider
   * returns at that moment.
   */
  private final Provider<Resources> resourcesProvider;

  public TextViewWithImages_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<TextViewWithImages> create(Provider<Resources> resourcesProvider) {
    return new TextViewWithImages_MembersInjector(resourcesProvider);}

  @Override
  public void injectMembers(TextViewWithImages instance) {
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(TextViewWithImages instance, Resources resources) {
    instance.resources = resources;
  }
}

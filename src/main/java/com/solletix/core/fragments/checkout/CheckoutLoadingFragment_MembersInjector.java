/*
 * Injects a Resources instance into CheckoutLoadingFragment, calling the provider's get() once on
 * every injectMembers call and writing the result into the fragment's package-private resources
 * field.
 */
package com.solletix.core.fragments.checkout;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutLoadingFragment_MembersInjector implements MembersInjector<CheckoutLoadingFragment> {
  private final Provider<Resources> resourcesProvider;

  public CheckoutLoadingFragment_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<CheckoutLoadingFragment> create(
      Provider<Resources> resourcesProvider) {
    return new CheckoutLoadingFragment_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(CheckoutLoadingFragment instance) {
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Static, so the field can be set on its own without an injector instance.
   */
  public static void injectResources(CheckoutLoadingFragment instance, Resources resources) {
    instance.resources = resources;
  }
}

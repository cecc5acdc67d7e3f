/*
 * Supplies a LoyaltyPromoBannerView with its Resources field from a Dagger Provider. injectMembers
 * takes one instance from the Provider on each call and passes it to the static injectResources,
 * which only assigns the field and can be used alone.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoyaltyPromoBannerView_MembersInjector
    implements MembersInjector<LoyaltyPromoBannerView> {
  private final Provider<Resources> resourcesProvider;

  public LoyaltyPromoBannerView_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<LoyaltyPromoBannerView> create(
      Provider<Resources> resourcesProvider) {
    return new LoyaltyPromoBannerView_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(LoyaltyPromoBannerView instance) {
    // Runs while the banner is being constructed, before onFinishInflate reads the field.
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(LoyaltyPromoBannerView instance, Resources resources) {
    instance.resources = resources;
  }
}

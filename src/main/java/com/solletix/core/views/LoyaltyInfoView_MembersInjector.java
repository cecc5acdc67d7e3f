/*
 * Supplies a LoyaltyInfoView with its Resources field from a Dagger Provider. injectMembers asks
 * the Provider for one instance on each call and hands it to the static injectResources, which
 * only assigns the field and can also be called on its own.
 */
package com.solletix.core.views;

import com.solletix.core.library.resources.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoyaltyInfoView_MembersInjector
    implements MembersInjector<LoyaltyInfoView> {
  private final Provider<Resources> resourcesProvider;

  public LoyaltyInfoView_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<LoyaltyInfoView> create(
      Provider<Resources> resourcesProvider) {
    return new LoyaltyInfoView_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(LoyaltyInfoView instance) {
    // A Provider may return a new or a shared instance on each get; this injector takes whatever
    // it returns.
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectResources(LoyaltyInfoView instance, Resources resources) {
    instance.resources = resources;
  }
}

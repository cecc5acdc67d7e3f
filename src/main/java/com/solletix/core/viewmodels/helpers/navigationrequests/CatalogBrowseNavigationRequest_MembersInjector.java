/*
 * Fills the liveSpecFactory field of a CatalogBrowseNavigationRequest after the object exists, for
 * Dagger field injection. The constructor or create keeps a provider. injectMembers takes one
 * factory from it per call and hands it to the public static injectLiveSpecFactory, which a caller
 * already holding a factory can also use directly.
 */
package com.solletix.core.viewmodels.helpers.navigationrequests;

import com.solletix.core.library.catalog.LiveCatalogBrowseSpec;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the liveSpecFactory of a CatalogBrowseNavigationRequest.
 */
public final class CatalogBrowseNavigationRequest_MembersInjector implements MembersInjector<CatalogBrowseNavigationRequest> {
  private final Provider<LiveCatalogBrowseSpec.Factory> liveSpecFactoryProvider;

  public CatalogBrowseNavigationRequest_MembersInjector(
      Provider<LiveCatalogBrowseSpec.Factory> liveSpecFactoryProvider) {
    this.liveSpecFactoryProvider = liveSpecFactoryProvider;
  }

  public static MembersInjector<CatalogBrowseNavigationRequest> create(
      Provider<LiveCatalogBrowseSpec.Factory> liveSpecFactoryProvider) {
    return new CatalogBrowseNavigationRequest_MembersInjector(liveSpecFactoryProvider);
  }

  @Override
  public void injectMembers(CatalogBrowseNavigationRequest instance) {
    // The provider is asked once per injected instance; its binding decides whether instances
    // share one factory.
    injectLiveSpecFactory(instance, liveSpecFactoryProvider.get());
  }

  public static void injectLiveSpecFactory(
      CatalogBrowseNavigationRequest instance,
      LiveCatalogBrowseSpec.Factory liveSpecFactory) {
    instance.liveSpecFactory = liveSpecFactory;
  }
}

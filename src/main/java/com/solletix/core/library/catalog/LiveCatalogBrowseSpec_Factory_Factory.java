/*
 * Supplies LiveCatalogBrowseSpec.Factory instances for injection. Each get() asks the
 * CatalogMenuController provider for a controller and wraps it in a new Factory, and the static
 * create() builds this provider-backed factory from that one provider.
 */
package com.solletix.core.library.catalog;

import com.solletix.core.library.menu.CatalogMenuController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveCatalogBrowseSpec_Factory_Factory implements Factory<LiveCatalogBrowseSpec.Factory> {
  private final Provider<CatalogMenuController> menuDataControllerProvider;

  public LiveCatalogBrowseSpec_Factory_Factory(
      Provider<CatalogMenuController> menuDataControllerProvider) {
    this.menuDataControllerProvider = menuDataControllerProvider;
  }

  @Override
  public LiveCatalogBrowseSpec.Factory get() {
    return new LiveCatalogBrowseSpec.Factory(menuDataControllerProvider.get());
  }

  public static Factory<LiveCatalogBrowseSpec.Factory> create(
      Provider<CatalogMenuController> menuDataControllerProvider) {
    return new LiveCatalogBrowseSpec_Factory_Factory(menuDataControllerProvider);
  }
}

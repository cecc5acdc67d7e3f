/*
 * Dagger factory for CatalogMenuController: each get() call reads a DataCore and a main-thread
 * Scheduler from the two providers and constructs a new controller, which stores its two root
 * items in its constructor. The static create method wraps the same two providers in a factory.
 */
package com.solletix.core.library.menu;

import com.solletix.core.library.datacore.DataCore;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class CatalogMenuController_Factory implements Factory<CatalogMenuController> {
  private final Provider<DataCore> dataCoreProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public CatalogMenuController_Factory(
      Provider<DataCore> dataCoreProvider, Provider<Scheduler> mainThreadSchedulerProvider) {
    this.dataCoreProvider = dataCoreProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public CatalogMenuController get() {
    return new CatalogMenuController(dataCoreProvider.get(), mainThreadSchedulerProvider.get());
  }

  public static Factory<CatalogMenuController> create(
      Provider<DataCore> dataCoreProvider, Provider<Scheduler> mainThreadSchedulerProvider) {
    return new CatalogMenuController_Factory(dataCoreProvider, mainThreadSchedulerProvider);
  }
}

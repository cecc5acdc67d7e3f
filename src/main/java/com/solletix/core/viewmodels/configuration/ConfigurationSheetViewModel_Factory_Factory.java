/*
 * Dagger factory that builds ConfigurationSheetViewModel.Factory, passing the page view model
 * factory provider through as it is and resolving the main-thread scheduler from its provider.
 */
package com.solletix.core.viewmodels.configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ConfigurationSheetViewModel_Factory_Factory implements Factory<ConfigurationSheetViewModel.Factory> {
  private final Provider<ConfigurationSheetPageViewModel.Factory> pageViewModelFactoryProvider;

  private final Provider<Scheduler> mainThreadSchedulerProvider;

  public ConfigurationSheetViewModel_Factory_Factory(
      Provider<ConfigurationSheetPageViewModel.Factory> pageViewModelFactoryProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    this.pageViewModelFactoryProvider = pageViewModelFactoryProvider;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public ConfigurationSheetViewModel.Factory get() {
    return new ConfigurationSheetViewModel.Factory(
        pageViewModelFactoryProvider, mainThreadSchedulerProvider.get());
  }

  public static Factory<ConfigurationSheetViewModel.Factory> create(
      Provider<ConfigurationSheetPageViewModel.Factory> pageViewModelFactoryProvider,
      Provider<Scheduler> mainThreadSchedulerProvider) {
    return new ConfigurationSheetViewModel_Factory_Factory(
        pageViewModelFactoryProvider, mainThreadSchedulerProvider);
  }
}

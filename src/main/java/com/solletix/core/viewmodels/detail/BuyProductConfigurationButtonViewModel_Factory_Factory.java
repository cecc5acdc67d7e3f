/*
 * Supplies BuyProductConfigurationButtonViewModel.Factory to Dagger from one Resources provider;
 * create() is the static form of the constructor.
 */
package com.solletix.core.viewmodels.detail;

import com.solletix.core.library.resources.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new BuyProductConfigurationButtonViewModel.Factory over the Resources of that moment.
 */
public final class BuyProductConfigurationButtonViewModel_Factory_Factory implements Factory<BuyProductConfigurationButtonViewModel.Factory> {
  private final Provider<Resources> resourcesProvider;

  public BuyProductConfigurationButtonViewModel_Factory_Factory(
      Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public BuyProductConfigurationButtonViewModel.Factory get() {
    // Nothing is cached: every get() builds a separate factory, and all button view models it
    // creates share the Resources it receives here.
    return new BuyProductConfigurationButtonViewModel.Factory(resourcesProvider.get());
  }

  public static Factory<BuyProductConfigurationButtonViewModel.Factory> create(
      Provider<Resources> resourcesProvider) {
    return new BuyProductConfigurationButtonViewModel_Factory_Factory(resourcesProvider);
  }
}

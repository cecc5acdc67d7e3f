/*
 * Sets the two API controller fields of a PickUpPointItemViewModel from Dagger providers.
 * injectMembers takes one instance from each provider and hands it to the static setters, which
 * can also be called directly with instances already at hand. The fields are lateinit, so reading
 * address, which uses countriesApiController, throws until this has run.
 */
package com.solletix.core.viewmodels.checkout;

import com.solletix.core.library.stores.CountriesApiController;
import com.solletix.core.library.stores.StorefrontApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets both API controllers of a PickUpPointItemViewModel.
 */
public final class PickUpPointItemViewModel_MembersInjector implements MembersInjector<PickUpPointItemViewModel> {
  private final Provider<CountriesApiController> countriesApiControllerProvider;

  private final Provider<StorefrontApiController> storefrontApiControllerProvider;

  public PickUpPointItemViewModel_MembersInjector(
      Provider<CountriesApiController> countriesApiControllerProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    this.countriesApiControllerProvider = countriesApiControllerProvider;
    this.storefrontApiControllerProvider = storefrontApiControllerProvider;
  }

  public static MembersInjector<PickUpPointItemViewModel> create(
      Provider<CountriesApiController> countriesApiControllerProvider,
      Provider<StorefrontApiController> storefrontApiControllerProvider) {
    return new PickUpPointItemViewModel_MembersInjector(
        countriesApiControllerProvider,
        storefrontApiControllerProvider);
  }

  @Override
  public void injectMembers(PickUpPointItemViewModel instance) {
    // The two assignments do not depend on each other; their order only decides which provider is
    // asked first.
    injectCountriesApiController(instance, countriesApiControllerProvider.get());
    injectStorefrontApiController(instance, storefrontApiControllerProvider.get());
  }

  /**
   * Writes the field directly, which works because a Kotlin lateinit property exposes its backing
   * field with the setter's public visibility.
   */
  public static void injectCountriesApiController(
      PickUpPointItemViewModel instance,
      CountriesApiController countriesApiController) {
    instance.countriesApiController = countriesApiController;
  }

  public static void injectStorefrontApiController(
      PickUpPointItemViewModel instance,
      StorefrontApiController storefrontApiController) {
    instance.storefrontApiController = storefrontApiController;
  }
}

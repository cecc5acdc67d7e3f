/*
 * Builds DeeplinkValidator instances for Dagger from providers of the category and product
 * repositories, which it holds until get is called.
 */
package com.solletix.core.library.deeplinks;

import com.solletix.core.repositories.CategoryRepository;
import com.solletix.core.repositories.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinkValidator_Factory implements Factory<DeeplinkValidator> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  public DeeplinkValidator_Factory(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public DeeplinkValidator get() {
    // Each call asks both providers again and builds a new validator, so whether repositories are
    // shared depends on how the providers are scoped.
    return new DeeplinkValidator(categoryRepositoryProvider.get(), productRepositoryProvider.get());
  }

  /**
   * Static entry point for callers that want the factory typed as Factory rather than as this
   * class.
   */
  public static Factory<DeeplinkValidator> create(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new DeeplinkValidator_Factory(categoryRepositoryProvider, productRepositoryProvider);
  }
}

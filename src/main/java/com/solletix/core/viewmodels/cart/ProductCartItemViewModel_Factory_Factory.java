/*
 * Supplies ProductCartItemViewModel.Factory instances for Dagger, holding one provider for each of
 * the four constructor arguments. Each get() resolves the context, resources, product-info factory
 * and image service afresh and passes them in constructor order. The static create method wraps
 * the same providers in a new instance.
 */
package com.solletix.core.viewmodels.cart;

import android.content.Context;

import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.ProductInfoViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductCartItemViewModel_Factory_Factory implements Factory<ProductCartItemViewModel.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider;

  private final Provider<ImageService> imageServiceProvider;

  public ProductCartItemViewModel_Factory_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider,
      Provider<ImageService> imageServiceProvider) {
    // Nothing is resolved here; the dependencies are obtained only when get() runs.
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.productInfoViewModelFactoryProvider = productInfoViewModelFactoryProvider;
    this.imageServiceProvider = imageServiceProvider;
  }

  @Override
  public ProductCartItemViewModel.Factory get() {
    // The argument order must match the ProductCartItemViewModel.Factory constructor, with the
    // context first and the image service last.
    return new ProductCartItemViewModel.Factory(contextProvider.get(), resourcesProvider.get(), productInfoViewModelFactoryProvider.get(), imageServiceProvider.get());
  }

  public static Factory<ProductCartItemViewModel.Factory> create(
      Provider<Context> contextProvider, Provider<Resources> resourcesProvider,
      Provider<ProductInfoViewModel.Factory> productInfoViewModelFactoryProvider,
      Provider<ImageService> imageServiceProvider) {
    return new ProductCartItemViewModel_Factory_Factory(contextProvider, resourcesProvider, productInfoViewModelFactoryProvider, imageServiceProvider);
  }
}

/*
 * Supplies ProductDescriptionStackViewModel.Factory instances through Dagger's Factory interface,
 * using five providers that are stored at construction. Calling get() builds a fresh Factory each
 * time. The item provider is handed over as a Provider and is left unresolved. The other four
 * providers are resolved with get() at that moment. The static create method only forwards its
 * arguments to the constructor.
 */
package com.solletix.core.viewmodels.productdescription;

import com.solletix.core.extensions.ProductDescriptionExtension;
import com.solletix.core.extensions.ProductDescriptionExtensionPoint;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.productdetail.description.DefaultDescriptionItemProvider;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.repositories.RelatedProductsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Instances are usually obtained through create rather than the constructor; either path keeps the
 * five providers unchanged for the object's lifetime.
 */
public final class ProductDescriptionStackViewModel_Factory_Factory implements Factory<ProductDescriptionStackViewModel.Factory> {
  private final Provider<DefaultDescriptionItemProvider> itemProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ExtensionManager<ProductDescriptionExtensionPoint, ProductDescriptionExtension>> extensionManagerProvider;

  private final Provider<StorefrontApiController> sfControllerProvider;

  private final Provider<RelatedProductsRepository> relatedProductsRepositoryProvider;

  public ProductDescriptionStackViewModel_Factory_Factory(
      Provider<DefaultDescriptionItemProvider> itemProvider,
      Provider<Resources> resourcesProvider,
      Provider<ExtensionManager<ProductDescriptionExtensionPoint, ProductDescriptionExtension>> extensionManagerProvider,
      Provider<StorefrontApiController> sfControllerProvider,
      Provider<RelatedProductsRepository> relatedProductsRepositoryProvider) {
    // Only references are stored here; none of the providers is queried until get() runs.
    this.itemProvider = itemProvider;
    this.resourcesProvider = resourcesProvider;
    this.extensionManagerProvider = extensionManagerProvider;
    this.sfControllerProvider = sfControllerProvider;
    this.relatedProductsRepositoryProvider = relatedProductsRepositoryProvider;
  }

  @Override
  public ProductDescriptionStackViewModel.Factory get() {
    // itemProvider is passed as the Provider itself, so the built Factory can ask it for
    // DefaultDescriptionItemProvider objects whenever it needs them. Resources, the extension
    // manager, the storefront controller and the related-products repository are resolved once,
    // and each Factory gets whatever those providers return at this call.
    return new ProductDescriptionStackViewModel.Factory(itemProvider, resourcesProvider.get(), extensionManagerProvider.get(), sfControllerProvider.get(), relatedProductsRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new instance and returns it typed as
   * the Dagger Factory interface.
   */
  public static Factory<ProductDescriptionStackViewModel.Factory> create(
      Provider<DefaultDescriptionItemProvider> itemProvider,
      Provider<Resources> resourcesProvider,
      Provider<ExtensionManager<ProductDescriptionExtensionPoint, ProductDescriptionExtension>> extensionManagerProvider,
      Provider<StorefrontApiController> sfControllerProvider,
      Provider<RelatedProductsRepository> relatedProductsRepositoryProvider) {
    return new ProductDescriptionStackViewModel_Factory_Factory(itemProvider, resourcesProvider, extensionManagerProvider, sfControllerProvider, relatedProductsRepositoryProvider);
  }
}

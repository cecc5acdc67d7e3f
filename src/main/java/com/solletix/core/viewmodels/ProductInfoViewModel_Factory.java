/*
 * Dagger factory for ProductInfoViewModel. Its get() calls the constructor with five provided
 * values, then sets storeConfiguration and resources through the members injector. The constructor
 * already fills those two fields from the application component, so they are assigned twice and
 * the provider values are the ones kept. newProductInfoViewModel builds through the constructor
 * only.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.availability.Availability;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;

public final class ProductInfoViewModel_Factory implements Factory<ProductInfoViewModel> {
  private final Provider<PricePairViewModel.Factory> pricePairViewModelFactoryProvider;

  private final Provider<ProductCoreInfoViewModel.Factory>
      productCoreInfoViewModelFactoryProvider;

  /**
   * The streams and purchase context also come from providers. This differs from the nested
   * Factory, where callers pass them directly.
   */
  private final Provider<Observable<ProductInfo>> productInfoObservableProvider;

  private final Provider<Observable<Availability>> availabilityObservableProvider;

  private final Provider<ProductPurchaseContext> productPurchaseContextProvider;

  private final Provider<StoreConfiguration> storeConfigurationProvider;

  private final Provider<Resources> resourcesProvider;

  public ProductInfoViewModel_Factory(
      Provider<PricePairViewModel.Factory> pricePairViewModelFactoryProvider,
      Provider<ProductCoreInfoViewModel.Factory> productCoreInfoViewModelFactoryProvider,
      Provider<Observable<ProductInfo>> productInfoObservableProvider,
      Provider<Observable<Availability>> availabilityObservableProvider,
      Provider<ProductPurchaseContext> productPurchaseContextProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Resources> resourcesProvider) {
    this.pricePairViewModelFactoryProvider = pricePairViewModelFactoryProvider;
    this.productCoreInfoViewModelFactoryProvider = productCoreInfoViewModelFactoryProvider;
    this.productInfoObservableProvider = productInfoObservableProvider;
    this.availabilityObservableProvider = availabilityObservableProvider;
    this.productPurchaseContextProvider = productPurchaseContextProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ProductInfoViewModel get() {
    // Constructor first. The member injection that follows overwrites whatever the constructor's
    // component injection set.
    ProductInfoViewModel instance = new ProductInfoViewModel(
        pricePairViewModelFactoryProvider.get(),
        productCoreInfoViewModelFactoryProvider.get(),
        productInfoObservableProvider.get(),
        availabilityObservableProvider.get(),
        productPurchaseContextProvider.get());
    // Store configuration is written before resources, the same order injectMembers uses.
    ProductInfoViewModel_MembersInjector.injectStoreConfiguration(
        instance, storeConfigurationProvider.get());
    ProductInfoViewModel_MembersInjector.injectResources(
        instance, resourcesProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps all seven providers without calling any of them.
   */
  public static Factory<ProductInfoViewModel> create(
      Provider<PricePairViewModel.Factory> pricePairViewModelFactoryProvider,
      Provider<ProductCoreInfoViewModel.Factory> productCoreInfoViewModelFactoryProvider,
      Provider<Observable<ProductInfo>> productInfoObservableProvider,
      Provider<Observable<Availability>> availabilityObservableProvider,
      Provider<ProductPurchaseContext> productPurchaseContextProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<Resources> resourcesProvider) {
    return new ProductInfoViewModel_Factory(
        pricePairViewModelFactoryProvider,
        productCoreInfoViewModelFactoryProvider,
        productInfoObservableProvider,
        availabilityObservableProvider,
        productPurchaseContextProvider,
        storeConfigurationProvider,
        resourcesProvider);
  }

  /**
   * Builds directly from values. It skips this class's member injection, so the fields hold only
   * what the constructor's component injection set.
   */
  public static ProductInfoViewModel newProductInfoViewModel(
      PricePairViewModel.Factory pricePairViewModelFactory,
      ProductCoreInfoViewModel.Factory productCoreInfoViewModelFactory,
      Observable<ProductInfo> productInfoObservable,
      Observable<Availability> availabilityObservable,
      ProductPurchaseContext productPurchaseContext) {
    return new ProductInfoViewModel(
        pricePairViewModelFactory,
        productCoreInfoViewModelFactory,
        productInfoObservable,
        availabilityObservable,
        productPurchaseContext);
  }
}

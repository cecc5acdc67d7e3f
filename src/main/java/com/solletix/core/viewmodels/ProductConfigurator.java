/*
 * Base type for objects that let a user choose options for the product held in a ProductPair, and
 * that report the result as Observables. The results cover availability, product info,
 * configurable items and their options, the actionable product, and whether the current choices
 * match an existing, buyable or notifiable product. Subclasses keep the selection state behind
 * updateConfiguration and resetConfiguration. The base class supplies the repository and the
 * product pair, the no-argument getConfigurableItems, and a typed view of the master product.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.models.catalog.products.ActionableProduct;
import com.solletix.core.models.catalog.products.ProductConfiguration;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.models.catalog.products.availability.Availability;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.viewmodels.configuration.ConfigurableItem;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOption;

import java.util.List;

import rx.Observable;

public abstract class ProductConfigurator {
  protected final ProductRepository repository;
  protected final ProductPair productPair;


  public ProductConfigurator(ProductRepository repository, ProductPair productPair) {
    this.repository = repository;
    this.productPair = productPair;
  }


  public abstract void resetConfiguration();

  public abstract Observable<Availability> getAvailability();

  public abstract Observable<ProductInfo> getProductInfo();

  /**
   * The flag chooses whether items the user has not configured yet appear in the list.
   */
  public abstract Observable<List<ConfigurableItem>> getConfigurableItems(boolean withUnconfiguredItems);

  public abstract Observable<List<ConfigurableItem>> getUnconfiguredItems();

  /**
   * A convenience overload that passes false, so unconfigured items are left out.
   */
  public Observable<List<ConfigurableItem>> getConfigurableItems() {
    return getConfigurableItems(false);
  }

  public abstract Observable<List<ConfigurableItemOption>> getConfigurableOptions(ConfigurableItem configurableItem);

  public abstract void updateConfiguration(ConfigurableItem configurableOption, ConfigurableItemOption selectedValue);

  public abstract Observable<Boolean> getConfigurationCouldYieldBuyableProduct();

  public abstract Observable<Boolean> getConfigurationCouldYieldNotifiableProduct();

  public abstract Observable<ActionableProduct> getActionableProduct();

  public abstract Observable<Boolean> getConfigurationIsExistingProduct();

  /**
   * Unlike the other queries, this one is synchronous and builds a configuration from a cart
   * item's local state.
   */
  public abstract ProductConfiguration getConfiguration(ProductCartItemLocalState cartItemLocalState);


  /**
   * Casts each emission of productPair.product to ProductInfo. An emission of any other type ends
   * the stream with a ClassCastException error.
   */
  protected Observable<ProductInfo> getMasterProductInfo() {
    return productPair.product //
        .cast(ProductInfo.class);
  }
}

/*
 * Builds a product entity on ProductImpl with an optional single media item that fills in an empty
 * media list and supplies the image path. It identifies itself by a string identifier keyed on the
 * product id. It picks a variable or a simple configurator depending on whether space must be
 * reserved, filtering the given pair by product kind first.
 */
package com.solletix.core.models.catalog.products

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.StringIdentifier
import com.solletix.core.models.catalog.products.attributes.CustomAttribute
import com.solletix.core.viewmodels.ProductConfigurator
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory

import rx.functions.Func1

class OutlinedProduct(
    id: String,
    name: String,
    sku: String,
    isAvailable: Boolean = true,
    caption: String? = null,
    mediaList: List<Product.Media> = emptyList(),
    labels: List<ProductLabel> = emptyList(),
    promotions: List<ProductPromotion> = emptyList(),
    freeOfCharge: Boolean = false,
    pricing: Product.Pricing,
    description: String? = null,
    specifications: String? = null,
    sizeGuideUrl: String? = null,
    webUrl: String? = null,
    customAttributes: Collection<CustomAttribute> = emptyList(),
    val mediaItem: Product.Media? = null
) : ProductImpl(id, name, sku, isAvailable, caption, mediaList, labels, promotions, freeOfCharge, pricing, description, specifications, sizeGuideUrl, webUrl, customAttributes), Entity<OutlinedProduct> {

  /**
   * Redeclared as mutable so init can replace an empty list; it starts as the constructor
   * argument.
   */
  override var mediaList: List<Product.Media> = mediaList

  init {
    // Fall back to the single media item when no media list was given
    if (this.mediaList.isEmpty() && mediaItem != null) {
      // Example: empty mediaList and an Image item gives a one-element list holding that image.
      this.mediaList = listOf(mediaItem)
    }
  }

  /**
   * Only an Image item yields a path; a Video or null item gives null, whatever mediaList holds.
   */
  override val imagePath: String?
    get() = (mediaItem as? Product.Media.Image)?.path

  override fun getIdentifier(): com.solletix.core.library.datacore.Identifier<in OutlinedProduct> = Identifier(this)
  override fun createConfigurator(factory: ProductConfiguratorFactory, pair: ProductPair, shouldReserveSpace: Boolean): ProductConfigurator =
      if (shouldReserveSpace) {
        // Keeps only products that are not FixedProduct before building the variable configurator.
        factory.createVariableConfigurator(pair.filterPair(null, Func1 { product: Product -> product !is FixedProduct }))
      } else {
        // Mirror case: drops VariableProduct before building the simple configurator.
        factory.createSimpleConfigurator(pair.filterPair(null, Func1 { product: Product -> product !is VariableProduct }))
      }

  class Identifier : StringIdentifier<OutlinedProduct>, Product.Identifier<OutlinedProduct> {
    constructor(entityId: String) : super(OutlinedProduct::class.java, entityId)
    /**
     * Both constructors key the identifier on the product id string.
     */
    constructor(product: Product) : this(product.id)
  }
}

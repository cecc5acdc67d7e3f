/*
 * Declares the full product contract, joining ProductInfo and PriceInfo with mutable pricing,
 * custom attributes and configurator creation. It also nests the types for special states, media
 * and pricing.
 */
package com.solletix.core.models.catalog.products

import com.solletix.core.library.datacore.Entity
import com.solletix.core.models.catalog.products.attributes.CustomAttribute
import com.solletix.core.viewmodels.ProductConfigurator
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory

interface Product : ProductInfo, PriceInfo {

  var pricing: Pricing

  val isPresentable: Boolean

  val customAttributes: Collection<CustomAttribute>
  fun getCustomAttributeValue(attributeCode: String): CustomAttribute?

  fun createConfigurator(factory: ProductConfiguratorFactory, pair: ProductPair, shouldReserveSpace: Boolean): ProductConfigurator

  enum class Special {
    NONE,
    SOLD_OUT,
    NEW,
    SALE
  }

  /**
   * Sealed, so a when over Media needs only Image and Video branches.
   */
  sealed class Media {
    data class Image(val path: String) : Media()
    data class Video(val large: String?, val small: String?) : Media()
  }

  /**
   * Both prices may be null, and custom is an optional map of extra prices keyed by string.
   */
  data class Pricing(val effectivePrice: Double?, val originalPrice: Double?, val custom: Map<String, Double>?)

  interface Identifier<P : Entity<P>> : com.solletix.core.library.datacore.Identifier<P>
}

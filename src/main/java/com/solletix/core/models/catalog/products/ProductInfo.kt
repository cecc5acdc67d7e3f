/*
 * Read-only view of a catalog product: identity, display text, media, labels, promotions,
 * availability and price info, plus string lookups of custom attributes by code.
 */
package com.solletix.core.models.catalog.products

interface ProductInfo {
  val id: String
  val name: String
  val sku: String
  val caption: String?
  val mediaList: List<Product.Media>
  val description: String?
  val specifications: String?
  val sizeGuideUrl: String?
  val labels: List<ProductLabel>
  val promotions: List<ProductPromotion>
  val isAvailable: Boolean
  val webUrl: String?
  val priceInfo: PriceInfo?
  val imagePath: String?
  fun getCustomAttributeString(attributeCode: String): String?
  fun getCustomAttributeName(attributeCode: String): String?

  companion object {
    /** Name of the user product list that holds the favorites. */
    const val FAVORITE = "favorite"
  }
}

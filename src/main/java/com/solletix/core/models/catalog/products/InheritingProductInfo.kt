/*
 * Presents a child product's info as a ProductInfo, copying every listed property from the child
 * once at construction and using the master only for custom attributes. Attribute lookups try the
 * child first and fall back to the master when the child returns null; a null master then yields
 * null.
 */
package com.solletix.core.models.catalog.products

class InheritingProductInfo(private val masterProductInfo: ProductInfo?, private val childProductInfo: ProductInfo) : ProductInfo {
  /**
   * Each property is stored when the object is built, so later changes on the child are not seen
   * here.
   */
  override val id = childProductInfo.id
  override val name = childProductInfo.name
  override val sku = childProductInfo.sku
  override val isAvailable = childProductInfo.isAvailable
  override val imagePath = childProductInfo.imagePath
  override val mediaList = childProductInfo.mediaList
  override val priceInfo = childProductInfo.priceInfo
  override val description = childProductInfo.description
  override val specifications = childProductInfo.specifications
  override val sizeGuideUrl = childProductInfo.sizeGuideUrl
  override val webUrl = childProductInfo.webUrl
  override val caption = childProductInfo.caption
  override val labels = childProductInfo.labels
  override val promotions = childProductInfo.promotions

  /**
   * Example: the child returns null for a code the master defines, so the master's string is
   * returned.
   */
  override fun getCustomAttributeString(attributeCode: String): String? =
    childProductInfo.getCustomAttributeString(attributeCode) ?: masterProductInfo?.getCustomAttributeString(attributeCode)

  override fun getCustomAttributeName(attributeCode: String): String? =
    childProductInfo.getCustomAttributeName(attributeCode) ?: masterProductInfo?.getCustomAttributeName(attributeCode)
}

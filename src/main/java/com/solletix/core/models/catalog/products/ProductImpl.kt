/*
 * Base implementation of Product whose state comes from constructor values. At construction the
 * init block indexes customAttributes by id into customAttributeMap, and every custom-attribute
 * lookup goes through that map. Prices are read through to pricing, and presentability and the
 * image path are worked out from mediaList on each access.
 */
package com.solletix.core.models.catalog.products

import com.solletix.core.library.util.F
import com.solletix.core.models.catalog.products.attributes.CustomAttribute

abstract class ProductImpl(
  override var id: String,
  override var name: String,
  override var sku: String,
  override var isAvailable: Boolean = true,
  override var caption: String? = null,
  override var mediaList: List<Product.Media> = listOf(),
  override var labels: List<ProductLabel> = listOf(),
  override var promotions: List<ProductPromotion> = listOf(),
  var freeOfCharge: Boolean = false,
  override var pricing: Product.Pricing,
  override val description: String? = null,
  override val specifications: String? = null,
  override val sizeGuideUrl: String? = null,
  override val webUrl: String? = null,
  override val customAttributes: Collection<CustomAttribute> = listOf()): Product {

  val customAttributeMap: MutableMap<String, CustomAttribute> = hashMapOf()

  init {
    customAttributeMap.clear()
    // When two attributes share an id, the later one in the collection replaces the earlier one,
    // because each assignment overwrites the map entry.
    customAttributes.map { customAttributeMap[it.id] = it }
  }

  override val isPresentable: Boolean
    get() = mediaList.isNotEmpty()

  override val effectivePrice: Double?
    get() = pricing.effectivePrice

  override val originalPrice: Double?
    get() = pricing.originalPrice

  override val isFreeOfCharge: Boolean
    get() = freeOfCharge

  /**
   * Takes the first Image in list order, so this is null when mediaList holds no images even if
   * other media are present.
   */
  override val imagePath: String?
    get() = mediaList.filterIsInstance<Product.Media.Image>().firstOrNull()?.path

  override fun getCustomAttributeValue(attributeCode: String): CustomAttribute? = customAttributeMap[attributeCode]

  override val priceInfo: PriceInfo
    get() = this

  override fun getCustomAttributeString(attributeId: String): String? = getCustomAttributeValue(attributeId)?.displayValueString

  override fun getCustomAttributeName(attributeId: String): String? = getCustomAttributeValue(attributeId)?.name
}

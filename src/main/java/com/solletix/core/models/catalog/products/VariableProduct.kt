/*
 * A DetailedProduct that carries child variants and the attributes that tell them apart. Variant
 * queries filter the variants list and keep a child only when all given predicates hold, and a
 * configuration is turned into one such predicate. The options for an attribute are gathered from
 * the select-type values of every variant. The secondary constructor copies each field of an
 * existing DetailedProduct and adds the variants and attributes.
 */
package com.solletix.core.models.catalog.products

import com.solletix.core.library.datacore.EntityIdentifierComparator
import com.solletix.core.library.util.F
import com.solletix.core.models.catalog.products.attributes.Attribute
import com.solletix.core.models.catalog.products.attributes.AttributeOption
import com.solletix.core.models.catalog.products.attributes.CustomAttribute
import com.solletix.core.models.catalog.products.attributes.SelectProductAttributeValue
import com.solletix.core.viewmodels.ProductConfigurator
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory

import java.util.TreeSet

import rx.functions.Func1

class VariableProduct(
  id: String,
  name: String,
  sku: String,
  isAvailable: Boolean = true,
  caption: String? = null,
  mediaList: List<Product.Media> = listOf(),
  labels: List<ProductLabel> = listOf(),
  promotions: List<ProductPromotion> = listOf(),
  freeOfCharge: Boolean = false,
  pricing: Product.Pricing,
  description: String? = null,
  specifications: String? = null,
  sizeGuideUrl: String? = null,
  webUrl: String? = null,
  customAttributes: Collection<CustomAttribute> = listOf(),

  parentProduct: DetailedProduct.Identifier?,
  var variants: List<DetailedProduct> = listOf(),
  var variationAttributes: List<Attribute.Identifier> = listOf()
): DetailedProduct(id = id, name = name, sku = sku, isAvailable = isAvailable, caption = caption, mediaList = mediaList, labels = labels, promotions = promotions, freeOfCharge = freeOfCharge, pricing = pricing, description = description, specifications = specifications, sizeGuideUrl = sizeGuideUrl, webUrl = webUrl, customAttributes = customAttributes, parentProduct = parentProduct) {

  constructor(
    detailed: DetailedProduct,
    variants: List<DetailedProduct>,
    configurableAttributes: List<Attribute.Identifier>) : this(
    id = detailed.id,
    name = detailed.name,
    sku = detailed.sku,
    isAvailable = detailed.isAvailable,
    caption = detailed.caption,
    mediaList = detailed.mediaList,
    labels = detailed.labels,
    promotions = detailed.promotions,
    freeOfCharge = detailed.freeOfCharge,
    pricing = detailed.pricing,
    description = detailed.description,
    specifications = detailed.specifications,
    sizeGuideUrl = detailed.sizeGuideUrl,
    webUrl = detailed.webUrl,
    customAttributes = detailed.customAttributes,
    parentProduct = detailed.parentProduct,
    variants = variants,
    variationAttributes = configurableAttributes)

  interface VariantPredicate : Func1<DetailedProduct, Boolean>

  /**
   * A null configuration yields an empty list rather than every variant; otherwise the
   * configuration's partial match against this product becomes the single predicate.
   */
  fun getChildProductsMatchingConfiguration(configuration: ConfigurableProductConfiguration?): Iterable<DetailedProduct> = if (configuration == null) listOf() else getChildProducts(configuration.matchesPartially(this))

  /**
   * A variant is kept only when every predicate returns true, and with no predicates all returns
   * true, so every variant matches.
   */
  fun getChildProducts(vararg predicates: VariantPredicate): Iterable<DetailedProduct> = F.lazyFilter(variants) { childProduct -> predicates.all { it.call(childProduct) } }

  /**
   * Throws NoSuchElementException when no variant satisfies the predicates.
   */
  fun getFirstChildProduct(vararg predicates: VariantPredicate): DetailedProduct = getChildProducts(*predicates).first()

  fun getOptionsForConfigurableAttribute(attributeIdentifier: Attribute.Identifier): Set<AttributeOption> {
    // Ordered and deduplicated by EntityIdentifierComparator, so an option that several variants
    // share appears once.
    val set: MutableSet<AttributeOption> = TreeSet<AttributeOption>(EntityIdentifierComparator.INSTANCE)
    variants.forEach {
      val productAttributeValue = it.getProductAttributeValue(attributeIdentifier.attributeCode)
      // Variants with no value for the attribute, or with a value that is not a select value, add
      // nothing to the set.
      if (productAttributeValue is SelectProductAttributeValue)
        set.add(productAttributeValue.option)
    }
    return set
  }

  override fun createConfigurator(factory: ProductConfiguratorFactory, pair: ProductPair, shouldReserveSpace: Boolean): ProductConfigurator {
    // The lambda keeps only products that are not FixedProduct, and the filtered pair goes to the
    // factory's variable configurator.
    return factory.createVariableConfigurator(pair.filterPair(null) { it !is FixedProduct })
  }
}

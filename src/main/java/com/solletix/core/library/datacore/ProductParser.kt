/*
 * Converts JSON catalog product models into domain products and stores every built entity in the
 * DataCore passed to each call. Detailed products recurse. A product with a configuration becomes
 * a VariableProduct whose variants go back through the same path under a nested identifier, and
 * one without becomes a FixedProduct. Attribute values are attached after the product is built.
 * They reuse any Attribute or AttributeOption the core already holds, so repeated codes and
 * options share one entity. Bad attribute data is reported to the CrashReporter as non-fatal,
 * while a value type with no parsing branch is reported and then thrown.
 */
package com.solletix.core.library.datacore

import com.solletix.core.jsonmodels.Configuration
import com.solletix.core.jsonmodels.Custom_attribute
import com.solletix.core.jsonmodels.Detailed_product
import com.solletix.core.jsonmodels.Label
import com.solletix.core.jsonmodels.Media_item
import com.solletix.core.jsonmodels.Outlined_product
import com.solletix.core.jsonmodels.Pricing
import com.solletix.core.jsonmodels.Product_promotion
import com.solletix.core.jsonmodels.Product_variation_attribute_value
import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.ColorParser
import com.solletix.core.models.catalog.products.DetailedProduct
import com.solletix.core.models.catalog.products.FixedProduct
import com.solletix.core.models.catalog.products.OutlinedProduct
import com.solletix.core.models.catalog.products.Product
import com.solletix.core.models.catalog.products.ProductLabel
import com.solletix.core.models.catalog.products.ProductPromotion
import com.solletix.core.models.catalog.products.VariableProduct
import com.solletix.core.models.catalog.products.attributes.Attribute
import com.solletix.core.models.catalog.products.attributes.AttributeOption
import com.solletix.core.models.catalog.products.attributes.CustomAttribute
import com.solletix.core.models.catalog.products.attributes.InlinedProductAttributeValue
import com.solletix.core.models.catalog.products.attributes.MultiSelectProductAttributeValue
import com.solletix.core.models.catalog.products.attributes.ProductAttributeValue
import com.solletix.core.models.catalog.products.attributes.ProductAttributeValue.ValueType
import com.solletix.core.models.catalog.products.attributes.SelectProductAttributeValue
import com.solletix.core.models.catalog.products.conversionlayer.ProductAttribute
import com.solletix.core.util.CrashReporter

import java.text.NumberFormat

import javax.inject.Inject

/**
 * Keeps no parse state besides the number formatter; every lookup and store goes through the
 * DataCore argument, so the same parser can fill different cores.
 */
class ProductParser @Inject constructor (
    resources: Resources,
    private val crashReporter: CrashReporter
) {


    /**
     * Formats numeric option names as text in the resources locale with no grouping and no forced
     * decimals, e.g. 42.0 becomes "42" and 1234.5 becomes "1234.5" in an English locale.
     */
    private val numberFormat : NumberFormat = NumberFormat.getNumberInstance(resources.locale).apply {
        isGroupingUsed = false
        minimumFractionDigits = 0
    }

    /**
     * Null label, promotion and custom attribute lists become empty lists, and a missing
     * availability flag counts as available.
     */
    fun parse(
        core: DataCore,
        product: Outlined_product
    ): OutlinedProduct {

        return OutlinedProduct(
            id = product.id,
            sku = product.sku,
            name = product.name,
            isAvailable = product.available != false,
            caption = product.caption,
            labels = product.labels?.map { parseLabels(it) } ?: listOf(),
            pricing = product.pricing.let { parsePricing(it) },
            promotions = product.promotions?.map { parsePromotion(it) } ?: listOf(),
            customAttributes = product.custom_attributes?.map {
                parseCustomAttribute(
                    it
                )
            } ?: listOf(),
            mediaItem = product.media_item?.let { parseMediaItem(it) }
        ).also {
            // The outlined product is registered in the core before it is returned, so callers can
            // look it up by id afterwards.
            core.putEntity(it)
        }
    }

    fun parse(core: DataCore, detail_product: Detailed_product): DetailedProduct {
        // A top-level product has no parent, and its own configuration becomes the
        // parentConfiguration handed unchanged to every variant at any depth.
        return parse(core, parent = null, detail_product = detail_product, parentConfiguration = detail_product.configuration)
    }


    fun parse(core: DataCore, parent: DetailedProduct.Identifier?, detail_product: Detailed_product, parentConfiguration: Configuration?): DetailedProduct {
        return create(core, parent, detail_product, parentConfiguration)
    }

    private fun create(
        core: DataCore, parentId: DetailedProduct.Identifier?,
        detailProduct: Detailed_product, parentConfiguration: Configuration?
    ): DetailedProduct {
        // This identifier combines the parent chain with the JSON product and owns every attribute
        // value parsed below.
        val productId = DetailedProduct.Identifier(parentId, detailProduct)
        // The anonymous DetailedProduct only carries the shared fields. It is wrapped right away
        // into a FixedProduct or VariableProduct, and that wrapper is what gets stored and
        // returned.
        val detailedProduct = object : DetailedProduct(
            id = detailProduct.id,
            name = detailProduct.name,
            sku = detailProduct.sku,
            isAvailable = detailProduct.available != false,
            caption = detailProduct.caption,
            mediaList = detailProduct.media?.map { parseMediaItem(it) } ?: listOf(),
            labels = detailProduct.labels?.map { parseLabels(it) } ?: listOf(),
            promotions = detailProduct.promotions?.map { parsePromotion(it) } ?: listOf(),
            pricing = parsePricing(detailProduct.pricing),
            description = detailProduct.description,
            specifications = detailProduct.specifications,
            sizeGuideUrl = detailProduct.size_guide_url,
            webUrl = detailProduct.web_url,
            customAttributes = detailProduct.custom_attributes?.map {
                parseCustomAttribute(
                    it
                )
            } ?: listOf(),
            parentProduct = parentId
        ) {}.let { createDetailedProduct(core, parentId, detailProduct, it, parentConfiguration) }

        //parse the attribute values of this product
        val productAttributeValues =
            com.solletix.core.models.catalog.products.conversionlayer.DetailedProduct(detailProduct, parentConfiguration).attribute_values.map {
                // Each attribute value is built by the private parse overload, which also
                // registers the attribute, its options and the value in the core.
                parse(core, productId, it)
            }
        // Values are set on the wrapper after it exists, because the wrapper is the object callers
        // receive.
        detailedProduct.setProductAttributeValues(productAttributeValues)

        // For a variable product the variants were already stored during wrapping, so children
        // enter the core before their parent.
        core.putEntity(detailedProduct)
        return detailedProduct
    }

    private fun createDetailedProduct(
        core: DataCore,
        parent: DetailedProduct.Identifier?,
        detailProduct: Detailed_product,
        product: DetailedProduct,
        parentConfiguration: Configuration?
    ): DetailedProduct {
        // Only the presence of a configuration decides the kind. A variant whose JSON has no
        // configuration of its own becomes a FixedProduct.
        return if (detailProduct.configuration != null) {
            createVariableProduct(core, parent, detailProduct, product, parentConfiguration)
        } else {
            createFixedProduct(parent, product)
        }
    }

    private fun createFixedProduct(parent: DetailedProduct.Identifier?, product: DetailedProduct): FixedProduct {
        // Wraps the shared fields with no variants or variation attributes.
        return FixedProduct(detailed = product)
    }

    private fun createVariableProduct(
        core: DataCore,
        parent: DetailedProduct.Identifier?,
        productDetail: Detailed_product,
        product: DetailedProduct,
        parentConfiguration: Configuration?
    ): VariableProduct {
        // Variants get this product as parent. For top-level product P, each variant's parent
        // identifier is Identifier(null, P.id), and a variant of that variant nests one level
        // deeper.
        val parentVariableProduct = DetailedProduct.Identifier(parent, productDetail.id)
        return VariableProduct(
            product,
            productDetail.configuration?.variants?.map {
                // Variants reuse the top-level configuration rather than their own, and null
                // variant or attribute lists become empty.
                parse(core, parentVariableProduct, it, parentConfiguration)
            } ?: ArrayList(),
            productDetail.configuration?.variation_attributes?.map { Attribute.Identifier(it.id) } ?: ArrayList()
        )
    }

    private fun parse(
        core: DataCore,
        productId: Product.Identifier<*>,
        attributeValue: ProductAttribute
    ): ProductAttributeValue {
        // The attribute is resolved first so every branch below can refer to its entity or
        // identifier.
        val attribute = parseAttribute(core, attributeValue)

        val value = ProductAttributeValue.ValueType.value(attributeValue)
        // The JSON type string wins. Only when it is not recognised is a type inferred from the
        // value itself.
        val type =
            ProductAttributeValue.ValueType.fromJsonValue(attributeValue.getType())
                ?: ValueType.fallbackTypeForValue(value)

        // An unknown type with no usable fallback is reported before continuing.
        if (type == null) crashReporter.reportNonFatal(
            IllegalArgumentException(
                String.format(
                    "Could not parse attribute with unknown type %s",
                    attributeValue.getType()
                )
            )
        )
        // A value that does not fit its type is only reported, and the value is still kept as
        // given.
        if (value != null && !(type!!.isValidValue(value)))
            crashReporter.reportNonFatal(
                IllegalArgumentException(
                    String.format(
                        "%s is not a valid value for attribute type %s",
                        value,
                        type
                    )
                )
            )

        return when (type) {
            // Plain types store the raw value inline and point at the attribute by identifier
            // only.
            ValueType.TEXT, ValueType.TEXTAREA, ValueType.NUMERIC, ValueType.URL, ValueType.MEDIA_IMAGE, ValueType.OTHER -> {
                InlinedProductAttributeValue(
                    productId,
                    attribute.identifier,
                    attributeValue.getTitle(),
                    value,
                    type
                ).also { core.putEntity(it) }
            }
            ValueType.SELECT -> {
                // A null value yields a select value with no option. Otherwise the option comes
                // from the same ProductAttribute.
                SelectProductAttributeValue(
                    productId, attribute,
                    value?.let {
                        parse(core, attribute.identifier, attributeValue)
                    }
                ).also { core.putEntity(it) }
            }
            ValueType.MULTISELECT -> {
                MultiSelectProductAttributeValue(
                    productId, attribute,
                    value?.let {
                        // Each element is one selected option, given by its id and name. Options
                        // that can't be parsed are left out.
                        (value as List<Map<*, *>>).mapNotNull {
                            // Each element is rewrapped as a single-option ProductAttribute
                            // sharing the variation attribute, so the option lookup used for
                            // SELECT serves here too.
                            parse(
                                core,
                                attribute.identifier,
                                ProductAttribute(attributeValue.variationAttribute, Product_variation_attribute_value().apply {
                                    // The id is turned into a string, while the name keeps its raw
                                    // type so that numbers can be formatted by the option parser.
                                    id = it["id"]?.toString()
                                    name = it["name"]
                                })
                            )
                        }
                    }
                ).also { core.putEntity(it) }
            }
            else -> {
                val e = IllegalStateException(
                    String.format(
                        "Parsing logic for attribute value with type %s not implemented",
                        type
                    )
                )
                crashReporter.reportNonFatal(e)
                // The exception is reported and then thrown, so it escapes to whoever called the
                // public parse for the product.
                throw e
            }
        }
    }

    private fun parse(
        core: DataCore,
        attributeIdentifier: Attribute.Identifier,
        productAttribute: ProductAttribute
    ): AttributeOption? {
        val id = productAttribute.variationAttributeValue!!.id
        var value = productAttribute.variationAttributeValue!!.name
        val sort_hint = productAttribute.getSortHint()
        // Options are cached by attribute identifier and id string. When an option already exists,
        // it is returned without checking the new name or sort hint, so the first one seen wins.
        return core.getEntity(AttributeOption.Identifier(attributeIdentifier, id.toString())) ?: run {
            // A non-numeric or missing sort hint cannot form an option. It is reported and gives
            // null, which the multi-select branch drops.
            if (sort_hint is Number) {
                // For example, name 42.0 with sort hint 2.7 produces an option named "42" with
                // sort order 2, because toInt truncates.
                value = when(value) {
                    is Number -> {
                        numberFormat.format(value)
                    }
                    is String -> { value }
                    else -> {
                        value.toString()
                    }
                }
                AttributeOption(
                    attributeIdentifier, value.toString(), id.toString(), sort_hint.toInt()
                ).also { core.putEntity(it) }
            } else {
                crashReporter.reportNonFatal(
                    IllegalArgumentException(
                        String.format(
                            "Could not parse %s into an attribute option",
                            productAttribute
                        )
                    )
                )
                null
            }
        }
    }

    private fun parseAttribute(
        core: DataCore,
        productAttribute: ProductAttribute
    ): Attribute {
        val code = productAttribute.getCode()
        val name = productAttribute.getTitle()
        // Attributes are cached by code, so the title from the first product that mentions a code
        // is the one kept.
        return core.getEntity(Attribute.Identifier(code)) ?: run {
            Attribute(code, name).also { core.putEntity(it) }
        }
    }

    private fun parseCustomAttribute(customAttribute: Custom_attribute): CustomAttribute {
        return CustomAttribute(customAttribute.id, customAttribute.name, customAttribute.value)
    }

    private fun parsePricing(pricing: Pricing): Product.Pricing {
        return Product.Pricing(
            pricing.effective,
            pricing.original,
            pricing.custom?.let {
                // Generics are erased at runtime, so this cast checks only that the object is a
                // Map and not the types of its entries.
                it as Map<String, Double>
            }
        )
    }

    private fun parseMediaItem(mediaItem: Media_item): Product.Media {
        // Only the type "vid" builds a video from the large and small fields. Every other type
        // becomes an image from the url.
        return if (mediaItem.type.value() == "vid") {
            Product.Media.Video(mediaItem.large, mediaItem.small)
        } else Product.Media.Image(mediaItem.url)
    }

    private fun parseLabels(label: Label): ProductLabel {
        // Both colours go through ColorParser's RGBA list parsing, and the custom field is passed
        // through unchanged.
        return ProductLabel(
            id = label.id,
            displayText = label.display_text,
            backgroundColor = ColorParser.parseListRGBA(label.background_color),
            textColor = (ColorParser.parseListRGBA(label.text_color)),
            custom = label.custom
        )
    }

    private fun parsePromotion(promotion: Product_promotion): ProductPromotion {
        // Only the id and name of a promotion are kept.
        return ProductPromotion(promotion.id, promotion.name)
    }
}

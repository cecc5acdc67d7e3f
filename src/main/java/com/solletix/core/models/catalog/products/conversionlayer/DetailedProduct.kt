/*
 * Flattens a detailed product JSON model into one list of ProductAttribute entries. The list mixes
 * resolved variation choices, plain custom attributes and three synthetic text attributes.
 * Variation choices are resolved against the product's own configuration, or against the parent's
 * when the product has none.
 */
package com.solletix.core.models.catalog.products.conversionlayer

import com.solletix.core.jsonmodels.Configuration
import com.solletix.core.jsonmodels.Custom_attribute
import com.solletix.core.jsonmodels.Detailed_product

class DetailedProduct(
        val detailedProduct: Detailed_product,
        val parentConfiguration: Configuration?
) {
    /**
     * Recomputed on every read, so each access returns a new list. The order is fixed: variation
     * choices, custom attributes, then description, specifications and size guide.
     */
    val attribute_values: List<ProductAttribute>
        get() {
            val valuesList = mutableListOf<ProductAttribute>()

            detailedProduct.variation_attribute_values?.forEach {
                // The product's own configuration wins over the parent one; if both are null,
                // every variation entry is skipped.
                val configuration = detailedProduct.configuration ?: parentConfiguration
                if (configuration != null) {
                    // Each entry maps an attribute id to a chosen value id, e.g. color -> red.
                    // Both the attribute and the value must exist in the configuration, otherwise
                    // the entry is dropped without error.
                    val valueAttribute = configuration.variation_attributes.firstOrNull() { attr ->
                        attr.id == it.key
                    }

                    if (valueAttribute != null) {
                        valueAttribute.values.firstOrNull { value ->
                            value.id == it.value
                        }?.let { value ->
                            valuesList.add(
                                    ProductAttribute(
                                            variationAttribute = valueAttribute,
                                            variationAttributeValue = value
                                    )
                            )
                        }
                    }
                }
            }

            detailedProduct.custom_attributes?.forEach {
                valuesList.add(
                        ProductAttribute(
                                customAttribute = it
                        )
                )
            }

            // Null text fields add nothing. A present field is wrapped as a custom attribute whose
            // id and name are the same fixed hs_ key, and whose value is the text.
            detailedProduct.description?.let {
                valuesList.add(
                        ProductAttribute(
                                customAttribute = Custom_attribute().apply {
                                    id = "hs_description"
                                    name = "hs_description"
                                    value = it
                                }
                        )
                )
            }

            detailedProduct.specifications?.let {
                valuesList.add(
                        ProductAttribute(
                                customAttribute = Custom_attribute().apply {
                                    id = "hs_specifications"
                                    name = "hs_specifications"
                                    value = it
                                }
                        )
                )
            }

            detailedProduct.size_guide_url?.let {
                valuesList.add(
                        ProductAttribute(
                                customAttribute = Custom_attribute().apply {
                                    id = "hs_size_guide"
                                    name = "hs_size_guide"
                                    value = it
                                }
                        )
                )
            }

            return valuesList
        }

}

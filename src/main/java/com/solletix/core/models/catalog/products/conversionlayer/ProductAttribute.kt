/*
 * Wraps either a variation choice or a custom attribute behind one set of getters, each of which
 * picks whichever field is set. Custom data takes priority for code and value, while variation
 * data takes priority for title.
 */
package com.solletix.core.models.catalog.products.conversionlayer

import com.solletix.core.jsonmodels.Custom_attribute
import com.solletix.core.jsonmodels.Product_variation_attribute
import com.solletix.core.jsonmodels.Product_variation_attribute_value

class ProductAttribute(
        val variationAttribute: Product_variation_attribute? = null,
        val variationAttributeValue: Product_variation_attribute_value? = null,
        val customAttribute: Custom_attribute? = null
) {
    fun getCode(): String? {
        return if (customAttribute != null)
            customAttribute.id
        else
            variationAttribute?.id
    }

    fun getType(): String {
        return if (variationAttribute != null)
            "select"
        else if (customAttribute?.value is String)
            "other"
        else
            "other"
    }

    fun getTitle(): String? {
        return if (variationAttribute != null)
            variationAttribute.name
        else
            customAttribute?.name
    }

    /**
     * For variation entries the whole value object is returned, not its id or name.
     */
    fun getValue(): Any? {
        return if (customAttribute != null)
            customAttribute.value
        else
            variationAttributeValue
    }

    /**
     * Position of the chosen value in its attribute's value list, using the first equal match and
     * -1 if it is absent. Returns null for custom attributes.
     */
    fun getSortHint(): Int? {
        return if (variationAttribute != null && variationAttributeValue != null)
            variationAttribute.values.indexOf(variationAttributeValue)
        else null
    }
}

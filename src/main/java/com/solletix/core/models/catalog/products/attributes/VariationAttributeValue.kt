package com.solletix.core.models.catalog.products.attributes

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.StringIdentifier

/**
 * Represents a value of a variation attribute.
 *
 * @param id The ID
 * @param name The human readable name
 * @param swatch The swatch, if any
 */
class VariationAttributeValue(
        val id: String,
        val name: String,
        val swatch: String?
) : Entity<VariationAttributeValue> {
        /**
         * Typed by VariationAttributeValue, so it differs in type from a
         * VariationAttribute.Identifier over the same string.
         */
        class Identifier(id: String) : StringIdentifier<VariationAttributeValue>(VariationAttributeValue::class.java,id) {
                fun getVariationAttributeValueId() : String {
                        return this.stringValue
                }

                override fun toString(): String {
                        return "VariationAttribute.Identifier(id: $stringValue)"
                }
        }

        /**
         * Built only from id, so two values with the same id but a different name or swatch share
         * an identifier.
         */
        override fun getIdentifier() = Identifier(id)
}

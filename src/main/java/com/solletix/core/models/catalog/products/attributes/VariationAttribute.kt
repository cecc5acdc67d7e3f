/*
 * Catalog variation attribute entity holding an id, a display name and its ordered values,
 * identified by a string-based Identifier built from the id.
 */
package com.solletix.core.models.catalog.products.attributes

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.StringIdentifier

class VariationAttribute(val id: String, val name: String, val values: List<VariationAttributeValue>) : Entity<VariationAttribute> {

    class Identifier(id: String) : StringIdentifier<VariationAttribute>(VariationAttribute::class.java, id) {

        fun getVariationAttributeId(): String {
            return this.stringValue
        }

        override fun toString(): String {
            return "VariationAttribute.Identifier(id: $stringValue)"
        }
    }


    /**
     * A new Identifier wrapping the id is built on each call.
     */
    override fun getIdentifier() = VariationAttribute.Identifier(id)

}

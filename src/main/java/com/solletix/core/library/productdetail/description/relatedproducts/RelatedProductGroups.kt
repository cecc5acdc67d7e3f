/*
 * Holds every related-product group for one product, stored as an entity keyed by its product id.
 */
package com.solletix.core.library.productdetail.description.relatedproducts

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.StringIdentifier

data class RelatedProductGroups(val productId: String, val groups: List<RelatedProductGroup>) : Entity<RelatedProductGroups> {
    override fun getIdentifier(): com.solletix.core.library.datacore.Identifier<in RelatedProductGroups> {
        return Identifier(productId)
    }

    /**
     * Key type for these entities, built from the class and the product id.
     */
    class Identifier(val productId: String) : StringIdentifier<RelatedProductGroups>(RelatedProductGroups::class.java, productId)
}

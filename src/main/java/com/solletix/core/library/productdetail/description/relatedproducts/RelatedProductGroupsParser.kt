/*
 * Turns the JSON related-products payload into RelatedProductGroups, drops empty groups, and
 * stores the result in the caller's data core before returning it.
 */
package com.solletix.core.library.productdetail.description.relatedproducts

import com.solletix.core.jsonmodels.Product_related
import com.solletix.core.jsonmodels.Related_product_group
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.library.datacore.ProductParser

import javax.inject.Inject

class RelatedProductGroupsParser @Inject constructor(val parser: ProductParser) {

    fun parse(datacore: DataCore, productId: String, relatedProductGroups: Product_related): RelatedProductGroups {
        val groups = relatedProductGroups.related_product_groups.mapNotNull { groupParse(it) }
        val relatedGroups = RelatedProductGroups(productId, groups)
        // Stored before returning, so later lookups by this product id find the entity.
        datacore.putEntity(relatedGroups)
        return relatedGroups
    }

    private fun groupParse(group: Related_product_group): RelatedProductGroup? {
        // A null or zero count, or no results, yields null so mapNotNull drops the group; this
        // check also keeps the later !! from throwing.
        if (group.product_count == 0 || group.product_count == null || group.results.isEmpty()) {
            return null
        }

        // Products of a group are parsed into a separate, throwaway data core
        val datacore = DataCore()
        return RelatedProductGroup(group.product_count!!, group.results.map { parser.parse(datacore, it) }, group.type.value())
    }
}

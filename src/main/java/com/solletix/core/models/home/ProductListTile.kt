/*
 * Product list home tile: passes id, resource and accessibility text to Tile as PRODUCT_LIST, and
 * keeps title, recommender, category and filters itself.
 */
package com.solletix.core.models.home

import com.solletix.core.models.catalog.products.filters.FilterList

data class ProductListTile(val id: String?,
                           val resource: LinkedResource?,
                           var title: String?,
                           var recommenderId: String?,
                           var type: String?,
                           var categoryId: String?,
                           val filterList: FilterList?,
                           var accessibilityText: String?) : Tile(Tile.PRODUCT_LIST, id, resource, accessibilityText) {
    /**
     * Known values for type; type is a plain String, so nothing enforces them.
     */
    companion object {
        const val TYPE_CATEGORY = "category"
        const val TYPE_RECENTLY_VIEWED = "recently_viewed"
        const val TYPE_RECOMMENDATION = "recommendation"
    }
}

/*
 * Holds one related-product group: its reported count, parsed products and type string.
 */
package com.solletix.core.library.productdetail.description.relatedproducts

import com.solletix.core.models.catalog.products.OutlinedProduct

data class RelatedProductGroup(val productCount: Int, val products: List<OutlinedProduct>, val type: String) {
}

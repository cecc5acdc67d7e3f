/*
 * Declares what a product description extension provides: resources, the product types it serves,
 * and a sort hint per associated product index.
 */
package com.solletix.core.extensions

import com.solletix.core.library.extensions.ExtensionPoint
import com.solletix.core.library.resources.Resources

/**
 * Extension point for product description content, ordered by sort hint
 */
interface ProductDescriptionExtensionPoint: ExtensionPoint {
    val resources: Resources
    val associatedProductTypes: List<String>

    fun getAssociatedProductsSortHint(index: Int): Int

    companion object {
        const val GLANCE_SORTHINT =  1000
        const val SPECIFICATIONS_SORTHINT = 2000
        const val SIZE_GUIDE_SORTHINT = 3000
        /**
         * This constant is a base value, not a fixed hint. It lies between the size guide and
         * recently viewed hints.
         */
        const val RELATED_PRODUCTS_SORTHINT_BASE = 4000

        const val RECENTLY_VIEWED_SORTHINT = 5000
    }
}

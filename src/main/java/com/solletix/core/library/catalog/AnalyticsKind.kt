/*
 * Category a catalog page reports itself as for analytics.
 */
package com.solletix.core.library.catalog

enum class AnalyticsKind {
    PRODUCT_LIST_ALL_PRODUCTS,
    CATEGORY
}

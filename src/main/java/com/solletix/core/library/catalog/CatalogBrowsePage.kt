/*
 * Describes the kinds of page a catalog browser can show, each with an id, a title, a menu item
 * and an analytics kind. Menu-backed pages take their id and title from the menu item they wrap.
 * Selection and datasource pages work the other way and build a detached menu item from their own
 * id and title.
 */
package com.solletix.core.library.catalog

import com.solletix.core.library.datasources.ProductDatasourceFactory
import com.solletix.core.library.productselections.ProductSelection
import com.solletix.core.library.recommendations.PersonalRecommendations
import com.solletix.core.models.navigation.CategoryMenuItem
import com.solletix.core.models.navigation.DetachedMenuItem
import com.solletix.core.models.navigation.MenuItem

sealed class CatalogBrowsePage {
    abstract val id: String
    abstract val menuItem: MenuItem
    abstract val title: String
    abstract val analyticsKind: AnalyticsKind

    data class MenuItemPage(override val menuItem: MenuItem) : CatalogBrowsePage() {
        override val id: String
            get() = menuItem.id
        override val title: String
            get() = menuItem.title
        /**
         * Casts the menu item to CategoryMenuItem, so reading this with any other MenuItem type
         * throws ClassCastException.
         */
        val recommendations: PersonalRecommendations?
            get() = (menuItem as CategoryMenuItem).personalRecommendations
        override val analyticsKind: AnalyticsKind
            get() = AnalyticsKind.CATEGORY
    }

    /**
     * Works like MenuItemPage but also carries a homewall id, which takes part in data-class
     * equality.
     */
    data class HomeWallPreviewMenuItemPage(override val menuItem: MenuItem, val homewallId: String) : CatalogBrowsePage() {
        override val id: String
            get() = menuItem.id
        override val title: String
            get() = menuItem.title
        val recommendations: PersonalRecommendations?
            get() = (menuItem as CategoryMenuItem).personalRecommendations
        override val analyticsKind: AnalyticsKind
            get() = AnalyticsKind.CATEGORY
    }

    data class ProductSelectionPage(override val id: String, override val title: String, val productSelection: ProductSelection) : CatalogBrowsePage() {
        /**
         * Declared in the body, so it is left out of equals and copy and is built once from the
         * constructor's id and title.
         */
        override val menuItem: MenuItem = DetachedMenuItem(id, title)
        override val analyticsKind: AnalyticsKind
            get() = AnalyticsKind.CATEGORY
    }

    data class DatasourceSpecPage(override val id: String, override val title: String, val datasourceSpec: ProductDatasourceFactory.Spec) : CatalogBrowsePage() {
        override val menuItem: MenuItem = DetachedMenuItem(id, title)
        /**
         * Only this page kind reports PRODUCT_LIST_ALL_PRODUCTS, while every other kind reports
         * CATEGORY.
         */
        override val analyticsKind: AnalyticsKind
            get() = AnalyticsKind.PRODUCT_LIST_ALL_PRODUCTS
    }
}

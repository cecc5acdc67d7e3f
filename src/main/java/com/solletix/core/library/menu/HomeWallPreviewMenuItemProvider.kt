/*
 * Supplies the single home preview menu entry beneath the preview root item and nothing anywhere
 * else.
 */
package com.solletix.core.library.menu

import com.solletix.core.library.resources.Resources
import com.solletix.core.models.navigation.HomePreviewMenuItem
import com.solletix.core.models.navigation.MenuItem

import rx.Observable

class HomeWallPreviewMenuItemProvider(
        private val resources: Resources,
) : MenuItemProvider {

    override fun childItems(item: MenuItem): Observable<List<MenuItem>> {
        // Uses identity (===), so only the exact ROOT_ITEM_FOR_PREVIEW object gets the entry. An
        // equal but different item gets an empty list.
        return if (item === CatalogMenuController.ROOT_ITEM_FOR_PREVIEW) {
            Observable.just<List<MenuItem>>(listOf(HomePreviewMenuItem(resources)))
        } else {
            Observable.just(emptyList())
        }
    }

    override fun menuItem(identifier: MenuItem.Identifier): Observable<MenuItem> {
        // Lookup by identifier is not supported: the observable completes without emitting.
        return Observable.empty()
    }
}

/*
 * Offers a lookbook menu entry under the catalog root while the top-level navigation state allows
 * it. childItems maps each emission of topLevelNavigationManager.state to a fresh list, so the
 * menu follows state changes. menuItem resolves no identifiers.
 */
package com.solletix.core.library.menu

import com.solletix.core.library.resources.Resources
import com.solletix.core.library.util.TopLevelNavigationManager
import com.solletix.core.models.navigation.LookbookMenuItem
import com.solletix.core.models.navigation.MenuItem

import rx.Observable

class LookbooksMenuItemProvider(
        var topLevelNavigationManager: TopLevelNavigationManager,
        var resources: Resources
): MenuItemProvider {

    override fun childItems(item: MenuItem): Observable<List<MenuItem>> {
        return topLevelNavigationManager.state
                .map{
                    // Compares with ==, so an item equal to ROOT_ITEM also qualifies.
                    // singleLookbookId is handed to the entry as it stands.
                    val menuItems = if(it.showLookBooksInMenu
                            && item == CatalogMenuController.ROOT_ITEM) {
                        // lookbook menu item
                        listOf(LookbookMenuItem(resources, it.singleLookbookId))
                    }	else {
                        // show no menu items
                        emptyList<MenuItem>()
                    }
                    return@map menuItems
                }.onErrorReturn {
                    emptyList<MenuItem>()
                }
    }

    /**
     * Completes with no item for any identifier.
     */
    override fun menuItem(identifier: MenuItem.Identifier): Observable<MenuItem> = Observable.empty()
}

/*
 * For an item state, loads the child menu items of each page's menu item and tags them with the
 * page id. It waits until every page has emitted, then emits the item paired with a map from page
 * id to children.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.reactive3.helpers.toV3Observable
import com.solletix.core.models.navigation.MenuItem

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class ItemPageMenuLoader(private val dependencies: CatalogBrowseViewModel.Dependencies) :
    Function<CatalogBrowseViewModel.State.ItemState, Observable<Pair<CatalogBrowseViewModel.State.ItemState, Map<String, List<MenuItem>>>>> {
    override fun apply(state: CatalogBrowseViewModel.State.ItemState):
            Observable<Pair<CatalogBrowseViewModel.State.ItemState, Map<String, List<MenuItem>>>> {
        return Observable.zip(
            state.pageViewModels?.map {
                dependencies.menuController.childItems(it.page.menuItem).map(PageMenuItemsPairer(it)).toV3Observable()
            },
            PairListToMap
        ).map(ItemMenuMapPairer(state))
    }
}

/*
 * Attaches a fixed item state to each map of page id to child menu items that it receives,
 * producing an (item, map) pair.
 */
package com.solletix.core.viewmodels

import com.solletix.core.models.navigation.MenuItem

import io.reactivex.rxjava3.functions.Function

internal class ItemMenuMapPairer(private val item: CatalogBrowseViewModel.State.ItemState) :
    Function<Map<String, List<MenuItem>>, Pair<CatalogBrowseViewModel.State.ItemState, Map<String, List<MenuItem>>>> {
    override fun apply(map: Map<String, List<MenuItem>>) = item to map
}

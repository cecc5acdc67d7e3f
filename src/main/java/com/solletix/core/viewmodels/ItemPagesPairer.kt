/*
 * Pairs a fixed item state with each list of page view models it receives, so downstream stages
 * know which item the pages belong to.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Function

internal class ItemPagesPairer(private val item: CatalogBrowseViewModel.State.ItemState) :
    Function<List<CatalogBrowsePageViewModel>, Pair<CatalogBrowseViewModel.State.ItemState, List<CatalogBrowsePageViewModel>>> {
    override fun apply(list: List<CatalogBrowsePageViewModel>): Pair<CatalogBrowseViewModel.State.ItemState, List<CatalogBrowsePageViewModel>> =
        item to list
}

/*
 * RxJava 1 mapper that tags a page's child menu items with the id of that page view model.
 */
package com.solletix.core.viewmodels

import com.solletix.core.models.navigation.MenuItem

import rx.functions.Func1

internal class PageMenuItemsPairer(private val model: CatalogBrowsePageViewModel) :
    Func1<List<MenuItem>, Pair<String, List<MenuItem>>> {
    override fun call(list: List<MenuItem>): Pair<String, List<MenuItem>> = model.id to list
}

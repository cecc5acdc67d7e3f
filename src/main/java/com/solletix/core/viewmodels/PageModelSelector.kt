/*
 * Returns the page fragment view model unchanged and discards the first argument, with the same
 * behaviour as ModelSelector.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.BiFunction

internal object PageModelSelector : BiFunction<Any, CatalogBrowsePageFragmentViewModel, CatalogBrowsePageFragmentViewModel> {
    override fun apply(o: Any, model: CatalogBrowsePageFragmentViewModel): CatalogBrowsePageFragmentViewModel = model
}

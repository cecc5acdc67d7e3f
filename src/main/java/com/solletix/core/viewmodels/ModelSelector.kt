/*
 * Combiner that discards its first argument and returns the page fragment view model as is.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.BiFunction

internal object ModelSelector : BiFunction<Any, CatalogBrowsePageFragmentViewModel, CatalogBrowsePageFragmentViewModel> {
    override fun apply(o: Any, model: CatalogBrowsePageFragmentViewModel): CatalogBrowsePageFragmentViewModel = model
}

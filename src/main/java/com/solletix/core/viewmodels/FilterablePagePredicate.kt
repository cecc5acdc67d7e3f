/*
 * Passes only the catalog page view models that expose a filterable product list view model.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Predicate

internal object FilterablePagePredicate : Predicate<CatalogBrowsePageFragmentViewModel> {
    override fun test(model: CatalogBrowsePageFragmentViewModel): Boolean = model.asFilterableVM() != null
}

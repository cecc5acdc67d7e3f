/*
 * Wraps each Boolean in a new FilterAndSortButtonVisibilityEvent carrying that value, e.g. true
 * gives FilterAndSortButtonVisibilityEvent(true).
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Function

internal object CatalogBrowseViewModelFilterButtonVisibilityEvent2 :
    Function<Boolean, CatalogBrowseViewModel.Event.FilterAndSortButtonVisibilityEvent> {
    override fun apply(it: Boolean): CatalogBrowseViewModel.Event.FilterAndSortButtonVisibilityEvent {
        return CatalogBrowseViewModel.Event.FilterAndSortButtonVisibilityEvent(it)
    }
}

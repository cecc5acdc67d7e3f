/*
 * Wraps each Boolean in a new FilterAndSortingEvent carrying the same value, e.g. false gives
 * FilterAndSortingEvent(false).
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.functions.Function

internal object CatalogBrowseViewModelFilterActivityEvent3 :
    Function<Boolean, CatalogBrowseViewModel.Event.FilterAndSortingEvent> {
    override fun apply(it: Boolean): CatalogBrowseViewModel.Event.FilterAndSortingEvent {
        return CatalogBrowseViewModel.Event.FilterAndSortingEvent(it)
    }
}

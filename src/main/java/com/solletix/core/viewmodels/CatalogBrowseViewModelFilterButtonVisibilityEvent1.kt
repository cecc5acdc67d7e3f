/*
 * Maps a page view model to its hasSortingOrFilters() stream, converted with toV3Observable, so
 * each Boolean says whether that page offers sorting or filters.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.reactive3.helpers.toV3Observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object CatalogBrowseViewModelFilterButtonVisibilityEvent1 :
    Function<CatalogBrowsePageFragmentViewModel, Observable<Boolean>> {
    override fun apply(it: CatalogBrowsePageFragmentViewModel) =
        it.hasSortingOrFilters().toV3Observable()
}

/*
 * Turns a page view model into a stream telling whether that page is currently sorted or filtered.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.reactive3.helpers.toV3Observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object CatalogBrowseViewModelFilterActivityEvent1 :
    Function<CatalogBrowsePageFragmentViewModel, Observable<Boolean>> {
    override fun apply(model: CatalogBrowsePageFragmentViewModel): Observable<Boolean> {

        // If the page is not filterable, or isSortedOrFiltered() gives null, a single false is
        // emitted instead.
        return model.asFilterableVM()?.isSortedOrFiltered()?.toV3Observable()
            ?: Observable.just(false)
    }
}

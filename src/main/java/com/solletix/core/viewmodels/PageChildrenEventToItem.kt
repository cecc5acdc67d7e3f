/*
 * Flat-map step that keeps only LoadCurrentItemPageChildren events and emits their item state
 * once. Any other event yields an empty Observable, so it is dropped without an error.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object PageChildrenEventToItem :
    Function<CatalogBrowseViewModel.Event, Observable<CatalogBrowseViewModel.State.ItemState>> {
    override fun apply(event: CatalogBrowseViewModel.Event): Observable<CatalogBrowseViewModel.State.ItemState> {
        return when (event) {
            is CatalogBrowseViewModel.Event.LoadCurrentItemPageChildren -> Observable.just(event.item)
            else -> Observable.empty()
        }
    }
}

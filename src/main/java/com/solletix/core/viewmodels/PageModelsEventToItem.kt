/*
 * Selects LoadCurrentItemPageViewModels events for a flatMap. Such an event yields one emission of
 * its item state, while every other event type maps to an empty Observable.
 */
package com.solletix.core.viewmodels

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object PageModelsEventToItem :
    Function<CatalogBrowseViewModel.Event, Observable<CatalogBrowseViewModel.State.ItemState>> {
    override fun apply(event: CatalogBrowseViewModel.Event): Observable<CatalogBrowseViewModel.State.ItemState> {
        return when (event) {
            is CatalogBrowseViewModel.Event.LoadCurrentItemPageViewModels -> Observable.just(event.item)
            else -> Observable.empty()
        }
    }
}

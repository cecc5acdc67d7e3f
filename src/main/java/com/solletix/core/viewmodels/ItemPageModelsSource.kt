/*
 * Maps an item state to its spec's page view models and pairs each emitted list with that item.
 * refCount keeps the shared connectable source connected only while at least one subscriber
 * exists.
 */
package com.solletix.core.viewmodels

import com.solletix.core.library.reactive3.helpers.toV3Observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object ItemPageModelsSource :
    Function<CatalogBrowseViewModel.State.ItemState, Observable<Pair<CatalogBrowseViewModel.State.ItemState, List<CatalogBrowsePageViewModel>>>> {
    override fun apply(state: CatalogBrowseViewModel.State.ItemState):
            Observable<Pair<CatalogBrowseViewModel.State.ItemState, List<CatalogBrowsePageViewModel>>> {
        return state.spec.pageViewModels.refCount().toV3Observable().map(ItemPagesPairer(state))
    }
}

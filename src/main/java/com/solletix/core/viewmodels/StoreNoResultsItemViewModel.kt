/*
 * Row model of NO_RESULTS type that carries the optional search query.
 */
package com.solletix.core.viewmodels

import com.solletix.core.util.Optional
import io.reactivex.rxjava3.core.Observable

class StoreNoResultsItemViewModel(val query: String?) : StoreLocatorItemViewModel() {

    override fun getViewType() = NO_RESULTS

    fun getQueryOptional(): Observable<Optional<String>> {
        // Emits a single Optional, empty when query is null, then completes.
        return Observable.just(Optional.ofNullable(query))
    }
}

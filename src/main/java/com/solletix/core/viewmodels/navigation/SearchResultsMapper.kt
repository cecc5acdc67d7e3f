/*
 * Pairs each result list with the query given at construction, converted to a String, inside a
 * present Optional; SectionsStateCombiner reads first as the list and second as the query.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.library.util.Tuple
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.StoreItemViewModel

import io.reactivex.rxjava3.functions.Function

class SearchResultsMapper(private val charSeq: CharSequence) : Function<List<StoreItemViewModel>, Optional<Tuple<List<StoreItemViewModel>?, String>>> {
    override fun apply(storeItems: List<StoreItemViewModel>): Optional<Tuple<List<StoreItemViewModel>?, String>> {
        return Optional.of(Tuple(storeItems, charSeq.toString()))
    }
}

/*
 * Wraps the nearby list in a present Optional; even an empty list becomes present, so
 * SectionsStateCombiner uses it instead of null.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.StoreItemViewModel

import io.reactivex.rxjava3.functions.Function

class NearbyStoresOptionalMapper : Function<List<StoreItemViewModel>, Optional<List<StoreItemViewModel>>> {
    override fun apply(storeItems: List<StoreItemViewModel>): Optional<List<StoreItemViewModel>> {
        return Optional.of(storeItems)
    }

}

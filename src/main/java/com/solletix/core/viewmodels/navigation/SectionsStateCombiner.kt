/*
 * Combines the all-stores list, the optional nearby list and the optional search result with its
 * query into one SectionsState, with three sections in ALL_STORES, NEARBY_STORES, SEARCH_RESULT
 * order.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.library.util.Tuple
import com.solletix.core.util.Optional
import com.solletix.core.viewmodels.StoreItemViewModel
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Section.ALL_STORES
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Section.NEARBY_STORES
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.Section.SEARCH_RESULT
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.SectionSpec
import com.solletix.core.viewmodels.navigation.StoreLocatorViewModel.SectionsState

import io.reactivex.rxjava3.functions.Function3

//combiners
class SectionsStateCombiner : Function3<List<StoreItemViewModel>, Optional<List<StoreItemViewModel>>, Optional<Tuple<List<StoreItemViewModel>?, String>>, SectionsState> {
    override fun apply(storeItems: List<StoreItemViewModel>,
                       nearbyStores: Optional<List<StoreItemViewModel>>,
                       searchStores: Optional<Tuple<List<StoreItemViewModel>?, String>>): SectionsState {
        // Absent Optionals become null section data and a null query; for example, before any
        // search both SEARCH_RESULT data and the query are null. A present but empty nearby list
        // stays an empty list, and ALL_STORES always gets the list as given.
        return SectionsState(
                SectionSpec(ALL_STORES, storeItems),
                SectionSpec(NEARBY_STORES, if (nearbyStores.isPresent()) nearbyStores.get() else null),
                SectionSpec(SEARCH_RESULT,
                        if (searchStores.isPresent) searchStores.get().first else null),
                if (searchStores.isPresent) searchStores.get().second.toString() else null)
    }

}

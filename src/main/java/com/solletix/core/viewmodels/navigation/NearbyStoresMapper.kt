/*
 * Converts domain Store records into StoreItemViewModel rows for the nearby section, one row per
 * store in input order; an empty list yields an empty list.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.models.storelocator.Store
import com.solletix.core.viewmodels.StoreItemViewModel

import io.reactivex.rxjava3.functions.Function

import java.util.ArrayList

class NearbyStoresMapper : Function<List<Store>, List<StoreItemViewModel>> {
    override fun apply(storeList: List<Store>): List<StoreItemViewModel> {
        // Presized to the input length because exactly one item is added per store.
        val stores: MutableList<StoreItemViewModel> =
                ArrayList(storeList.size)
        for (store in storeList) {
            // The id is passed in string form through stringValue; the other fields are passed
            // through as they are.
            val storeItem = StoreItemViewModel(
                    store.id.stringValue,
                    store.name,
                    store.address,
                    store.openingHours,
                    store.coordinates,
                    store.imageUrl,
                    store.isOfficial)
            stores.add(storeItem)
        }
        return stores
    }

}

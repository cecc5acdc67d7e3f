/*
 * Converts domain Store records into StoreItemViewModel rows field by field, one row per store in
 * input order, using the same mapping as NearbyStoresMapper.
 */
package com.solletix.core.viewmodels.navigation

import com.solletix.core.models.storelocator.Store
import com.solletix.core.viewmodels.StoreItemViewModel

import io.reactivex.rxjava3.functions.Function

import java.util.ArrayList

//mappers
class StoresMapper : Function<List<Store>, List<StoreItemViewModel>> {
    override fun apply(storeList: List<Store>): List<StoreItemViewModel> {
        // Capacity equals the input size because exactly one item is added per store.
        val stores: MutableList<StoreItemViewModel> =
                ArrayList(storeList.size)
        for (store in storeList) {
            // Only the id is transformed, into its string value; the other six fields are passed
            // as they are.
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

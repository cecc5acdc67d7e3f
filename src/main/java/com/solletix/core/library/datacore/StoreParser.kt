/*
 * Converts JSON store records into Store models and stores each one in DataCore as it is parsed.
 * It then stores a Stores index under the caller's identifier, listing the store ids in input
 * order, and returns the parsed list.
 */
package com.solletix.core.library.datacore

import com.solletix.core.models.storelocator.Store
import com.solletix.core.models.storelocator.Stores

class StoreParser {
    fun parseStores(dataCore: DataCore, identifier: String, jsonStores: List<com.solletix.core.jsonmodels.Store>): List<Store> {
        val stores: ArrayList<Store> = ArrayList()
        val storeIds: ArrayList<Store.Id> = ArrayList()

        jsonStores.forEach {
            stores.add(parseStore(dataCore = dataCore, jsonStore = it))
        }

        stores.forEach {
            storeIds.add(it.id)
        }

        // Stored even when jsonStores is empty, as an index with no ids.
        dataCore.putEntity(Stores(id = identifier, storeIdentifiers = storeIds))
        return stores
    }

    private fun parseStore(dataCore: DataCore, jsonStore: com.solletix.core.jsonmodels.Store): Store {
        // The JSON id is wrapped in Store.Id, and the nested contact_details fields are copied
        // into Store.Contacts.
        val result = Store(
            id = Store.Id(storeId = jsonStore.id),
            name = jsonStore.name,
            address = jsonStore.address,
            openingHours = jsonStore.opening_hours,
            imageUrl = jsonStore.image,
            coordinates = jsonStore.coordinates,
            isOfficial = jsonStore.official,
            contacts = Store.Contacts(telephone = jsonStore.contact_details.telephone, email = jsonStore.contact_details.email),
        )
        dataCore.putEntity(result)
        return result
    }
}

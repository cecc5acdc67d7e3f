package com.solletix.core.viewmodels

import com.solletix.core.jsonmodels.Address
import com.solletix.core.jsonmodels.Coordinates
import com.solletix.core.jsonmodels.Opening_hours
import com.solletix.core.models.storelocator.Store
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.StoreLocatorDetailNavigationRequest

/**
 * A store row of the store locator list, and a marker on its map.
 */
class StoreItemViewModel(
    val id: String,
    val storeName: String,
    val address: Address,
    val openingHours: Opening_hours?,
    val coordinates: Coordinates?,
    val imageUrl: String?,
    val isOfficialStore: Boolean
) : StoreLocatorItemViewModel() {

    constructor(store: Store, isOfficialStore: Boolean) :
            this(store.id.stringValue, store.name, store.address, store.openingHours, store.coordinates, store.imageUrl, isOfficialStore)

    /**
     * The distance to the store as shown to the user; null while none is known.
     */
    var calculatedDistance: String? = null

    override fun getViewType() = STORE_ITEM

    /**
     * The store's detail screen.
     */
    override val navigationRequest: NavigationRequest
        get() = StoreLocatorDetailNavigationRequest(id, calculatedDistance)
}

package com.solletix.core.library.checkout

import com.solletix.core.jsonmodels.Address
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.util.nonEmptyOrNull
import com.solletix.core.models.checkout.Checkout

internal val Checkout.postalCodeForNearbyPickUpPoints: String?
    get() {
        // A shipping postal code wins. An empty one counts as missing and falls back to billing,
        // giving null when neither has one.
        return addresses.shipping_address?.postal_code?.nonEmptyOrNull() ?:
        addresses.billing_address?.postal_code?.nonEmptyOrNull()
    }

internal fun DataCore.adding(entities: List<Entity<*>>) : DataCore {
    return DataCore().apply {
        addAll(this@adding)
        putEntities(entities)
    }
}

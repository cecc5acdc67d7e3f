/*
 * Pairs a shipment's required Address with an optional name and a Status that includes UNKNOWN.
 */
package com.solletix.core.models.orders

import com.solletix.core.jsonmodels.Address

data class Shipment(
    val address: Address,
    val name: String?,
    val status: Status
) {
    enum class Status {
        NOT_SHIPPED, SHIPPED, DELIVERED, UNKNOWN
    }
}

/*
 * Holds one order's details as an Entity whose only required field is id; every other field is
 * nullable and mutable, so an instance can be filled in step by step. The nested Identifier pairs
 * the id with this class, and getIdentifier exposes it.
 */
package com.solletix.core.models.orders

import com.solletix.core.jsonmodels.Address
import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.StringIdentifier

data class OrderDetails(
    val id: String,
    var billingAddress: Address? = null,
    var creationDate: Int? = null,
    var currency: String? = null,
    var items: List<Item>? = null,
    var number: String? = null,
    var payments: List<Payment>? = null,
    var taxIncluded: Boolean? = null,
    var shipments: List<Shipment>? = null,
    var source: Source? = null,
    var status: Order.Status? = null,
    var totals: Totals? = null
) : Entity<OrderDetails> {

    class Identifier(id: String) : StringIdentifier<OrderDetails>(OrderDetails::class.java, id)

    enum class Source {
        APP, WEB, STORE, UNKNOWN
    }

    /**
     * A new Identifier is built from id on each call, so it reflects id as given at construction.
     */
    override fun getIdentifier(): com.solletix.core.library.datacore.Identifier<in OrderDetails> = Identifier(id)

    companion object {
        val EMPTY_INSTANCE = OrderDetails("")
    }
}

/*
 * Holds a list of Order values as an Entity keyed by id, with an optional nextCursor and a nested
 * Identifier built like OrderDetails'.
 */
package com.solletix.core.models.orders

import com.solletix.core.library.datacore.Entity
import com.solletix.core.library.datacore.StringIdentifier

data class Orders(
        var id: String,
        var nextCursor: Int? = null,
        var list: ArrayList<Order> = arrayListOf()
) : Entity<Orders> {

    companion object {
        val EMPTY_INSTANCE = Orders("")
    }

    class Identifier(id: String) : StringIdentifier<Orders>(Orders::class.java, id)

    override fun getIdentifier(): com.solletix.core.library.datacore.Identifier<in Orders> = Identifier(id)
}

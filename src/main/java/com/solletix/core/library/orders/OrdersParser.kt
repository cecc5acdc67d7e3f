/*
 * Converts order-list and order-summary JSON models into the app's order models. parse wraps a
 * page of summaries, together with the caller's identifier and the next_cursor used to fetch more,
 * into an Orders entity stored in the DataCore. The item and status helpers are public so
 * OrderDetailsParser can reuse them for full order details.
 */
package com.solletix.core.library.orders

import com.solletix.core.jsonmodels.Order_summary
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.models.orders.ConfigurationOption
import com.solletix.core.models.orders.Item
import com.solletix.core.models.orders.Order
import com.solletix.core.models.orders.Orders

class OrdersParser {
    companion object {

        /**
         * Summaries that orderParse rejects are left out, so the stored list can be shorter than
         * the JSON list.
         */
        fun parse(datacore: DataCore,
                  identifier: String,
                  orders: com.solletix.core.jsonmodels.Orders): Orders {
            val entity = Orders(identifier,
                    orders.next_cursor,
                    ArrayList(orders.orders.mapNotNull { orderParse(it) }))
            datacore.putEntity(entity)
            return entity
        }

        fun orderParse(order: Order_summary): Order? {

            val items = order.items.mapNotNull { itemParse(it) }

            // An order with no items, or whose items all fail to parse, is treated as unusable and
            // dropped.
            return if (items.isEmpty()) {
                null
            } else {
                Order(
                        order.creation_date,
                        order.id,
                        ArrayList(items),
                        order.number,
                        statusParse(order.status))
            }
        }


        /**
         * A missing configuration becomes an empty list, so Item never holds null there; each
         * option keeps its name and value pair.
         */
        fun itemParse(item: com.solletix.core.jsonmodels.Item): Item? {
            return Item(
                    item.full_price,
                    item.product_id,
                    item.product_image,
                    item.product_name,
                    item.quantity,
                    item.configuration?.mapTo(ArrayList()) {
                        ConfigurationOption(it.name, it.value)
                    } ?: arrayListOf()
            )
        }

        /**
         * Exact, case-sensitive match; for example "cancelled" gives CANCELLED but "canceled" or
         * "Cancelled" gives UNKNOWN.
         */
        fun statusParse(status: String): Order.Status {
            return when (status) {
                "open" -> Order.Status.OPEN
                "confirmed" -> Order.Status.CONFIRMED
                "completed" -> Order.Status.COMPLETED
                "cancelled" -> Order.Status.CANCELLED
                "failed" -> Order.Status.FAILED
                "created" -> Order.Status.CREATED
                "shipped" -> Order.Status.SHIPPED
                "delivered" -> Order.Status.DELIVERED
                "returned" -> Order.Status.RETURNED
                else -> Order.Status.UNKNOWN
            }
        }
    }
}

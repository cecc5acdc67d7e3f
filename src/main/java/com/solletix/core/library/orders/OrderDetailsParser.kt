/*
 * Turns one order-detail JSON model into an OrderDetails entity and registers it with the
 * DataCore. parse drives the work: it reuses OrdersParser for line items and order status, maps
 * payments and shipments through the private helpers here, and derives the entity's Source from a
 * string. Every status or source string that matches no known literal becomes the matching UNKNOWN
 * constant instead of failing.
 */
package com.solletix.core.library.orders

import com.solletix.core.jsonmodels.Order_detail
import com.solletix.core.jsonmodels.Payment
import com.solletix.core.jsonmodels.Shipment
import com.solletix.core.library.datacore.DataCore
import com.solletix.core.models.orders.OrderDetails

class OrderDetailsParser {
    companion object {

        /**
         * Returns null only when the totals block is absent, and in that case nothing is put into
         * the DataCore. Null payments or shipments are dropped from their lists rather than
         * failing the whole order.
         */
        fun parse(dataCore: DataCore,
                  details: Order_detail): OrderDetails? {

            val billingAddress = details.billing_address

            val items = details.items.mapNotNull { OrdersParser.itemParse(it) }

            val payments = details.payments
                    .mapNotNull { paymentParse(it) }

            val shipments = details.shipments
                    .mapNotNull { shipmentParse(it) }

            // Checked after the lists are built, so those lists are thrown away when totals are
            // missing; returning here keeps a half-filled entity out of the DataCore.
            val totals = totalsParse(details.totals) ?: return null

            val entity = OrderDetails(
                    details.id,
                    billingAddress,
                    details.creation_date,
                    details.currency_code,
                    items,
                    details.number,
                    payments,
                    details.prices_include_tax,
                    shipments,
                    sourceParse(details.source?.value()),
                    OrdersParser.statusParse(details.status),
                    totals
            )
            // The entity is put into the DataCore before it is handed back, so a non-null result
            // has always been stored.
            dataCore.putEntity(entity)
            return entity
        }

        /**
         * Copies the five amounts field by field into the model Totals; a null input yields null,
         * which makes parse give up on the whole order.
         */
        private fun totalsParse(totals: com.solletix.core.jsonmodels.Totals?): com.solletix.core.models.orders.Totals? {
            return if (totals == null) {
                null
            } else {
                com.solletix.core.models.orders.Totals(
                        totals.discount,
                        totals.grand_total,
                        totals.shipping,
                        totals.sub_total,
                        totals.tax
                )
            }
        }

        /**
         * A null shipment gives null so the caller's mapNotNull can skip it; the status string
         * goes through shipmentStatusParse.
         */
        private fun shipmentParse(
                shipment: Shipment?): com.solletix.core.models.orders.Shipment? {
            return if (shipment == null) {
                null
            } else {
                com.solletix.core.models.orders.Shipment(
                        shipment.address,
                        shipment.method_name,
                        shipmentStatusParse(shipment.status.value()))
            }

        }

        /**
         * Matching is exact and case-sensitive: "shipped" gives SHIPPED, while "Shipped", null or
         * any new value gives UNKNOWN.
         */
        private fun shipmentStatusParse(status: String?): com.solletix.core.models.orders.Shipment.Status {
            return when (status) {
                "not_shipped" -> com.solletix.core.models.orders.Shipment.Status.NOT_SHIPPED
                "shipped" -> com.solletix.core.models.orders.Shipment.Status.SHIPPED
                "delivered" -> com.solletix.core.models.orders.Shipment.Status.DELIVERED
                else -> com.solletix.core.models.orders.Shipment.Status.UNKNOWN
            }
        }

        private fun paymentParse(
                payment: Payment?): com.solletix.core.models.orders.Payment? {
            return if (payment == null) {
                null
            } else {

                // The safe call lets a payment with no status still be built, with its status set
                // to UNKNOWN.
                val status = paymentStatusParse(payment.status?.value())

                com.solletix.core.models.orders.Payment(
                        payment.amount,
                        payment.method_name,
                        status)
            }
        }

        private fun paymentStatusParse(status: String?): com.solletix.core.models.orders.Payment.Status {
            return when (status) {
                "not_paid" -> com.solletix.core.models.orders.Payment.Status.NOT_PAID
                "paid" -> com.solletix.core.models.orders.Payment.Status.PAID
                "refunded" -> com.solletix.core.models.orders.Payment.Status.REFUNDED
                else -> com.solletix.core.models.orders.Payment.Status.UNKNOWN
            }
        }

        /**
         * A null source, as passed when the JSON has none, falls to UNKNOWN like any unlisted
         * string.
         */
        private fun sourceParse(source: String?): com.solletix.core.models.orders.OrderDetails.Source {
            return when (source) {
                "web" -> com.solletix.core.models.orders.OrderDetails.Source.WEB
                "app" -> com.solletix.core.models.orders.OrderDetails.Source.APP
                "store" -> com.solletix.core.models.orders.OrderDetails.Source.STORE
                else -> com.solletix.core.models.orders.OrderDetails.Source.UNKNOWN
            }
        }

    }

}

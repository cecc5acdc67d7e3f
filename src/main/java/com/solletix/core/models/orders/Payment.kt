/*
 * Records one payment's amount, optional name and a Status including UNKNOWN.
 */
package com.solletix.core.models.orders

data class Payment(
    val amount: Double,
    val name: String?,
    val orderStatus: Status
) {
    enum class Status {
        PAID, NOT_PAID, REFUNDED, UNKNOWN
    }
}

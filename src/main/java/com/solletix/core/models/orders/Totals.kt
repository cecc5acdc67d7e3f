/*
 * Groups five non-null Double amounts; grandTotal is stored, not computed from the others.
 */
package com.solletix.core.models.orders

data class Totals(
    val discount: Double,
    val grandTotal: Double,
    val shipping: Double,
    val subTotal: Double,
    val tax: Double
)

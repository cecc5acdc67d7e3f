/*
 * Holds one order line: full price, quantity as a Double, and an optional image, name and
 * configuration list.
 */
package com.solletix.core.models.orders

data class Item(
    val fullPrice: Double,
    val id: String,
    val image: String?,
    val name: String?,
    val quantity: Double,
    val configuration: ArrayList<ConfigurationOption>?
)

/*
 * Holds display data for a chosen checkout method: its title, price and optional subtitle and
 * image.
 */
package com.solletix.core.models.checkout

data class ResolvedSelectedCheckoutMethod(
    val title: String,
    val subtitle: String?,
    val price: Double,
    val imageUrl: String?
)

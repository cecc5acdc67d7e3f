/*
 * Describes one selectable checkout method with its price, optional image and typed options.
 */
package com.solletix.core.models.checkout

data class CheckoutMethod<Options: CheckoutMethodOptions>(
    val code: String,
    val title: String,
    val price: Double,
    val imageUrl: String?,
    val options: Options
)

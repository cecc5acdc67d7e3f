/*
 * Reads the stock_notifications custom attribute: null when it is absent, true only for exactly
 * "true", false otherwise.
 */
@file:JvmName("ProductHelper")

package com.solletix.core.util

import com.solletix.core.models.catalog.products.Product

fun Product.isBackInStockEnabledForProduct() : Boolean? {
    val customAttributeValue = this.getCustomAttributeString("stock_notifications")
    return customAttributeValue?.equals("true")
}

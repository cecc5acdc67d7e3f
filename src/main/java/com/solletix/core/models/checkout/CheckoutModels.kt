/*
 * Treats Addresses as empty only when both addresses are null.
 */
package com.solletix.core.models.checkout

import com.solletix.core.jsonmodels.Addresses

fun Addresses.isEmpty(): Boolean = billing_address == null && shipping_address == null

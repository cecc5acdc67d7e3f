/*
 * Drops empty strings from a map, keeping every other value including null, and returns null if
 * nothing remains.
 */
@file:JvmName("CheckoutAddressesFormKt")

package com.solletix.core.viewmodels.checkout

fun Map<String, Any?>.normalize() : Map<String, Any?>? {
    return filter {
        when(it.value) {
            is String -> (it.value as String).isNotEmpty()
            else -> true // non-string values are always kept
        }
    }.let {
        if (it.isEmpty()) null else it
    }
}

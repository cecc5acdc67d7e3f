/*
 * Exposes a country's address field config blacklist and order as lists of strings.
 */
@file:JvmName("CountriesKt")

package com.solletix.core.library.stores

import com.solletix.core.jsonmodels.Country

fun Country.blacklist(): List<String> {
    return address_field_config.blacklist.map { it.toString() }
}
fun Country.order(): List<String> {
    return address_field_config.order.map { it.toString() }
}

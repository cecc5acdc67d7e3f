package com.solletix.core.models.storelocator

import com.solletix.core.jsonmodels.Address

/**
 * The street line ("street number addition") and the town line ("postal code city"), on two lines
 * or joined with ", ". Empty parts are left out.
 */
fun Address.formattedAddress(multiline: Boolean): String =
        listOf(listOf(street, house_number, addition), listOf(postal_code, city))
                .map { line -> line.filter { !it.isNullOrBlank() }.joinToString(" ") }
                .filter { it.isNotEmpty() }
                .joinToString(if (multiline) "\n" else ", ")

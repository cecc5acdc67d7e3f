/*
 * Turns an empty string into null and returns any other string unchanged, blank ones such as " "
 * included.
 */
package com.solletix.core.library.util

fun String.nonEmptyOrNull(): String? = if (isEmpty()) null else this

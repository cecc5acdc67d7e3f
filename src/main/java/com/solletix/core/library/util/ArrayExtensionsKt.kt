/*
 * Builds an array from the given items, dropping nulls and keeping their order.
 */
package com.solletix.core.library.util

inline fun <reified T: Any> arrayOfNotNull(vararg items: T?): Array<T> {
	return listOfNotNull(*items).toTypedArray()
}

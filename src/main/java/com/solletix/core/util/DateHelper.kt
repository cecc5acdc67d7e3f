/*
 * Converts Int seconds since the epoch to Date, multiplying by 1000L so the product is computed as
 * Long.
 */
package com.solletix.core.util

import java.util.Date

class DateHelper {
    companion object {
        fun convertIntegerToDate(value: Int?): Date? {
            return value?.let { Date(it * 1000L) }
        }

        fun convertIntegerToDate(value: Int): Date {
            return Date(value * 1000L)
        }
    }
}

package com.solletix.core.viewmodels

import com.solletix.core.jsonmodels.OpeningHourItem
import com.solletix.core.jsonmodels.Opening_hours
import java.util.Calendar

/**
 * Days as OpeningTimesListView shows them: get0() is Monday, get6() Sunday.
 */
private fun Opening_hours.days(): List<List<OpeningHourItem>?> = listOf(get0(), get1(), get2(), get3(), get4(), get5(), get6())

/**
 * True when no day has an opening interval.
 */
internal fun isEmpty(hours: Opening_hours): Boolean = hours.days().all { it.isNullOrEmpty() }

/**
 * True when the device's current time lies in one of today's "HH:mm" intervals (open inclusive, close exclusive);
 * an interval closing before it opens runs past midnight.
 */
internal fun isOpenNow(hours: Opening_hours, now: Calendar = Calendar.getInstance()): Boolean {
    val minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
    val day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7
    val today = hours.days()[day]
    val yesterday = hours.days()[(day + 6) % 7]
    return today.orEmpty().any { item ->
        val open = minutesOfDay(item.open) ?: return@any false
        val close = minutesOfDay(item.close) ?: return@any false
        if (open < close) minutes in open until close else minutes >= open
    } || yesterday.orEmpty().any { item ->
        val open = minutesOfDay(item.open) ?: return@any false
        val close = minutesOfDay(item.close) ?: return@any false
        open > close && minutes < close
    }
}

private fun minutesOfDay(time: String?): Int? =
    time?.split(":")?.takeIf { it.size >= 2 }?.let { (h, m) -> h.trim().toIntOrNull()?.let { hh -> m.trim().take(2).toIntOrNull()?.let { hh * 60 + it } } }

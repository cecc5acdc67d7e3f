/*
 * Maps each timer tick, whatever its count, to the single TIMER_THRESHOLD_EXCEEDED event that
 * getTimer merges into the event stream.
 */
package com.solletix.core.library.analytics.middleware

import io.reactivex.rxjava3.functions.Function

object TimerThresholdExceededMapper : Function<Long,
    AnalyticsService.Event.Uploading.TIMER_THRESHOLD_EXCEEDED> {
    override fun apply(
        t: Long
    ): AnalyticsService.Event.Uploading.TIMER_THRESHOLD_EXCEEDED = AnalyticsService
        .Event.Uploading.TIMER_THRESHOLD_EXCEEDED
}

/*
 * Tracks an analytics session id, published through a replaying subject and replaced after a long
 * pause. Going inactive stores the current time in preferences, and becoming active compares the
 * elapsed time with a 30-minute threshold (1,800,000 ms).
 */
package com.solletix.core.library.analytics

import com.solletix.core.library.preferences.Preferences

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.UUID
import java.util.concurrent.Callable

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class SessionManager @Inject constructor(val preferences: Preferences, @Named("systemTime") private val systemTime: Callable<Long>) {

    private val SESSION_PAUSED_TIME_IN_MILLIS = "session_paused_time_in_millis"

    private var sessionId: BehaviorSubject<String> = BehaviorSubject.create()

    init {
        generateSessionId()
    }

    fun didBecomeActive() {
        // With no stored pause, the default Long.MAX_VALUE makes the difference negative, so
        // activation keeps the current id.
        val thresholdInMillis = preferences.getLong(SESSION_PAUSED_TIME_IN_MILLIS, Long.MAX_VALUE)

        // Paused at 1,000,000 ms and active at 2,800,000 ms gives 1,800,000, which meets the
        // threshold and starts a new session.
        if (systemTime.call() - thresholdInMillis >= THRESHOLD) {
            generateSessionId()
        }
    }

    fun willBecomeInactive() {
        preferences.putLong(SESSION_PAUSED_TIME_IN_MILLIS, systemTime.call())
    }

    private fun generateSessionId() {
        sessionId.onNext(UUID.randomUUID().toString())
    }

    fun sessionId(): Observable<String> {
        return sessionId
    }

    companion object {
        const val THRESHOLD: Long = 1800000
    }
}

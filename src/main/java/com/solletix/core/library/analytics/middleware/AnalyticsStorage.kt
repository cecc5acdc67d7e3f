/*
 * Keeps analytics events in key-value preferences across restarts, driven by a reducer that
 * mutates the given Persisting state in place. Loading, persisting and clearing each start an
 * RxJava chain whose result comes back as a new event on the events stream. Events are stored as
 * JSON under indexed keys plus a counter. storedEventsSize records how many indexed keys the
 * latest write covered, so load and clear know how far to go.
 */
package com.solletix.core.library.analytics.middleware

import com.solletix.core.library.analytics.middleware.AnalyticsService.Event
import com.solletix.core.library.analytics.middleware.AnalyticsService.State
import com.solletix.core.library.analytics.middleware.AnalyticsService.State.Persisting.PersistingState.CLEARING
import com.solletix.core.library.analytics.middleware.AnalyticsService.State.Persisting.PersistingState.IDLE
import com.solletix.core.library.analytics.middleware.AnalyticsService.State.Persisting.PersistingState.PERSISTING
import com.solletix.core.library.preferences.Preferences

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsStorage @Inject constructor(
    val dependencies: AnalyticsService.Dependencies
) {
    /**
     * Events are saved as key_event_0, key_event_1 and so on, and the counter holds how many were
     * written in the last batch.
     */
    companion object {
        const val KEY_STORED_EVENTS_COUNTER = "key_stored_events_counter"
        const val KEY_EVENT_PREFIX = "key_event_"
    }

    private val eventSubject = PublishSubject.create<Event>()
    /**
     * Starts from the counter saved by the previous run, or 0 if it is absent, and is then reset
     * by persist and clearMemory.
     */
    private var storedEventsSize = dependencies.preferences.getInt(KEY_STORED_EVENTS_COUNTER, 0)

    val events: Observable<Event> get() = eventSubject

    init {
        // The stored counter is read once at startup and then dropped
        dependencies.preferences.remove(KEY_STORED_EVENTS_COUNTER)
    }

    /**
     * Every branch runs synchronously and returns the same state object; background results arrive
     * later as new events, not through the return value.
     */
    fun reducer(state: State.Persisting, event: Event.Persisting): State.Persisting {
        when (event) {
            is Event.Persisting.LOAD -> {
                val d = load()
                state.taskDisposable?.add(d)
            }
            is Event.Persisting.ADD -> {
                state.queue.addAll(event.events)
            }
            is Event.Persisting.PERSIST -> {
                // A write starts only when nothing is writing or clearing, so ADDs that arrive
                // meanwhile collect in the fresh queue until the next PERSIST.
                if (state.state == IDLE && state.queue.isNotEmpty()) {
                    val queue = state.queue
                    // The old list is handed to persist and replaced, so later ADDs never touch
                    // the batch being written.
                    state.queue = mutableListOf()
                    state.state = PERSISTING
                    val d = persist(queue)
                    state.taskDisposable?.add(d)
                }
            }
            is Event.Persisting.FAILED_TO_LOAD -> {}
            is Event.Persisting.SUCCEEDED -> {
                // A SUCCEEDED that arrives in any other state is ignored.
                if (state.state == PERSISTING || state.state == CLEARING) {
                    state.taskDisposable?.dispose()
                    state.taskDisposable = null
                    state.state = IDLE
                }
            }
            is Event.Persisting.STOREFRONT_ID_CHANGED -> {
                // Drops only pending unsaved events; entries already in preferences stay.
                state.queue = mutableListOf()
            }
            is Event.Persisting.CLEAR -> {
                state.state = CLEARING
                val d = clearMemory()
                state.taskDisposable?.add(d)
            }
        }
        return state
    }

    /**
     * The read runs on the subscribing thread, and the zero delay on the main-thread scheduler
     * only moves delivery of the result onto that scheduler.
     */
    private fun load(): Disposable = getStoredEvents(dependencies.preferences, storedEventsSize)
        .map<Event> { Event.LOAD_PERSISTED(it) }
        .onErrorResumeNext { _ -> Observable.just(Event.Persisting.FAILED_TO_LOAD) }
        .delay(0, TimeUnit.SECONDS, dependencies.mainThreadScheduler)
        .subscribe { eventSubject.onNext(it) }

    private fun clearMemory(): Disposable = clearPersistingEvents(dependencies.preferences, storedEventsSize)
        .map {
            // Runs after all indexed keys and the counter have been removed, so a later load finds
            // nothing.
            storedEventsSize = 0
            Event.Persisting.SUCCEEDED
        }
        .delay(0, TimeUnit.SECONDS, dependencies.mainThreadScheduler)
        .subscribe { eventSubject.onNext(it) }

    private fun persist(events: List<AnalyticsEvent>): Disposable {
        // Set before writing; for example, a batch of 3 makes a later clear remove key_event_0
        // through key_event_2. Each batch writes from index 0, so the counter always describes the
        // latest batch.
        storedEventsSize = events.size
        return putPersistingEvents(dependencies.preferences, events)
            .map { Event.Persisting.SUCCEEDED }
            .delay(0, TimeUnit.SECONDS, dependencies.mainThreadScheduler)
            .subscribe { eventSubject.onNext(it) }
    }

    private fun getStoredEvents(preferences: Preferences, eventsSize: Int): Observable<MutableList<AnalyticsEvent>> {
        return Observable.create { emitter ->
            val events = mutableListOf<AnalyticsEvent>()
            // Each key is removed right after it is read, so a load consumes what was stored and a
            // second load finds nothing. A missing entry ends the loop; if no event was read yet it
            // ends with an error, which load turns into FAILED_TO_LOAD, otherwise the events read so
            // far are emitted. Entries that fail to parse are dropped without error.
            for (i in 0 until eventsSize) {
                val serializedEvent = preferences.getString("$KEY_EVENT_PREFIX$i")
                preferences.remove("$KEY_EVENT_PREFIX$i")
                if (serializedEvent == null) {
                    if (events.isEmpty()) emitter.onError(Throwable())
                    break
                }
                val analyticsEvent = AnalyticsEvent.fromJson(serializedEvent)
                if (analyticsEvent != null) {
                    events.add(analyticsEvent)
                }
            }
            // If onError was called above, the emitter ignores this onNext and onComplete, so the
            // failure is what reaches load.
            emitter.onNext(events)
            emitter.onComplete()
        }
    }

    private fun putPersistingEvents(preferences: Preferences, events: List<AnalyticsEvent>): Observable<Any> {
        return Observable.create { emitter ->
            preferences.putInt(KEY_STORED_EVENTS_COUNTER, events.size)
            var i = 0
            events.forEach { analyticsEvent ->
                preferences.putString("$KEY_EVENT_PREFIX${i++}", analyticsEvent.json)
            }
            emitter.onNext(Any())
            emitter.onComplete()
        }
    }

    private fun clearPersistingEvents(preferences: Preferences, eventsSize: Int): Observable<Any> {
        return Observable.create { emitter ->
            for (i in 0 until eventsSize) {
                preferences.remove("$KEY_EVENT_PREFIX$i")
            }
            // Removing the counter means a restart after a clear starts with storedEventsSize 0.
            preferences.remove(KEY_STORED_EVENTS_COUNTER)
            emitter.onNext(Any())
            emitter.onComplete()
        }
    }
}

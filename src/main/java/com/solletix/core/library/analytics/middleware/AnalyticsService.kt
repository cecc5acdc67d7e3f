/*
 * Collects analytics events and drives their upload and on-disk persistence through one Rx state
 * machine. Public setters and lifecycle hooks push Event objects into a subject. These are merged
 * with events from the uploader, the storage and a periodic timer, and scan folds them through
 * reducer into one State. reducer sends Uploading events to AnalyticsUploader.reducer and
 * Persisting events to AnalyticsStorage.reducer, and handles PERSIST, LOAD_PERSISTED and SUCCEEDED
 * itself. Some branches schedule follow-up events on the main-thread scheduler instead of emitting
 * them directly. State and its slices hold mutable vars and lists that shallow copies share.
 */
package com.solletix.core.library.analytics.middleware

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.android.installreferrer.api.ReferrerDetails
import com.solletix.core.library.analytics.SessionManager
import com.solletix.core.library.api.ApiService
import com.solletix.core.library.preferences.Preferences
import com.solletix.core.library.stores.StoreConfiguration
import com.solletix.core.workers.AnalyticsEventUploadWork
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Singleton, so every caller feeds one event stream and one folded State; the scan subscription
 * starts in init and is held in disposable.
 */
@Singleton
class AnalyticsService @Inject constructor(
    val dependencies: Dependencies,
    private val analyticsUploader: AnalyticsUploader,
    private val analyticsStorage: AnalyticsStorage
) {

    companion object {
        /**
         * Period of the getTimer ticks, in seconds; each tick becomes TIMER_THRESHOLD_EXCEEDED.
         */
        const val UPLOAD_INTERVAL = 10L
    }

    // Events
    sealed class Event {
        object INITIALISE : Event()
        /**
         * Every subclass here, including those nested in MetadataChanged, is passed by reducer to
         * analyticsUploader.reducer with the uploading slice.
         */
        sealed class Uploading : Event() {
            object FORCE : Uploading()
            object SUCCEEDED : Uploading()
            object FAILED : Uploading()
            object CANCEL : Uploading()
            object TIMER_THRESHOLD_EXCEEDED : Uploading()
            class BASE_URL_CHANGED(val baseURL: String?) : Uploading()
            /**
             * Not itself an Event; it only groups the metadata events, and each of them extends
             * Uploading.
             */
            sealed class MetadataChanged {
                class STOREFRONT_ID_CHANGED(val storefrontId: String) : Uploading()
                class VISITOR_ID_CHANGED(val visitorId: String?) : Uploading()
                class CUSTOMER_ID_CHANGED(val customerId: String?) : Uploading()
                class UTM_PARAMETERS_CHANGED(val uri: Uri) : Uploading()
                class SESSION_ID_CHANGED(val sessionId: String) : Uploading()
            }

            /**
             * While isCollectionEnabled is false, reducer drops this event and leaves the state
             * unchanged.
             */
            class NEW_ANALYTICS_EVENT(val event: AnalyticsEvent) : Uploading()
        }
        class TOGGLE_COLLECTION(val enabled: Boolean) : Event()
        /**
         * reducer passes these to analyticsStorage.reducer with the persisting slice.
         */
        sealed class Persisting : Event() {
            class ADD(val events: List<AnalyticsEvent>) : Persisting()
            object PERSIST : Persisting()
            object SUCCEEDED : Persisting()
            object FAILED_TO_LOAD : Persisting()
            object LOAD : Persisting()
            object STOREFRONT_ID_CHANGED : Persisting()
            object CLEAR : Persisting()
        }

        /**
         * reducer handles this one itself: it moves the upload queue into taskList and schedules
         * Persisting.ADD and Persisting.PERSIST for those events.
         */
        object PERSIST : Event()
        class LOAD_PERSISTED(val events: MutableList<AnalyticsEvent>) : Event()
        /**
         * reducer handles this one itself: it resets metaDataChanged and schedules
         * Uploading.SUCCEEDED, then Persisting.CLEAR.
         */
        object SUCCEEDED : Event()
    }

    // State
    data class State(
        var isCollectionEnabled: Boolean = false,
        var uploading: Uploading = Uploading(),
        var persisting: Persisting = Persisting()
    ) {
        data class Uploading(
            var state: State = State.IDLE,
            var queue: MutableList<AnalyticsEvent> = mutableListOf(),
            var baseURL: String? = null,
            var metadata: AnalyticsEventsPayload.AnalyticsMetadata =
                AnalyticsEventsPayload.AnalyticsMetadata.INITIAL,
            var metaDataChanged: Boolean = false,
            var taskList: MutableList<AnalyticsEvent> = mutableListOf(),
            var taskDisposable: CompositeDisposable? = null
        ) {
            enum class State {
                IDLE,
                UPLOADING
            }

            /**
             * True only when the required metadata is present, baseURL is non-empty and at least
             * one event waits in queue or taskList; a null or empty baseURL gives false whatever
             * the queues hold.
             */
            fun getRequiredDataAvailable(): Boolean {
                return metadata.requiredMetaDataIsAvailable &&
                    !baseURL.isNullOrEmpty() &&
                    (queue.isNotEmpty() || taskList.isNotEmpty())
            }
        }

        data class Persisting(
            var state: PersistingState = PersistingState.IDLE,
            var queue: MutableList<AnalyticsEvent> = mutableListOf(),
            var taskDisposable: CompositeDisposable? = null
        ) {
            enum class PersistingState {
                IDLE,
                PERSISTING,
                CLEARING
            }
        }
    }

    /**
     * mainThreadScheduler drives both the timer and the deferred follow-up events scheduled from
     * reducer.
     */
    class Dependencies @Inject constructor(
        val context: Context,
        @Named("mainThread") val mainThreadScheduler: Scheduler,
        val storeConfiguration: StoreConfiguration,
        val apiService: ApiService,
        val preferences: Preferences,
        @Named("packageVersionName") val appVersion: String,
        @Named("packageName") val packageName: String,
        @Named("packageVersionCode") val versionCode: String,
        val sessionManager: SessionManager
    )

    /**
     * Every event this class raises goes through here; the public methods only call onNext on it.
     */
    private val eventSubject: PublishSubject<Event> = PublishSubject.create()
    private val disposable = CompositeDisposable()
    /**
     * merge passes events from all four sources to the scan in arrival order, on whichever thread
     * emitted each one.
     */
    fun getEvents(): Observable<Event> =
        Observable.merge(
            analyticsUploader.getEvents(),
            analyticsStorage.events,
            eventSubject,
            getTimer()
        )

    init {
        val state = State()
        state.uploading.metadata.apply {
            merchantId = dependencies.storeConfiguration.merchantId
            appVersion = dependencies.appVersion
            // toInt throws NumberFormatException when the injected version code is not a decimal
            // integer, which fails construction.
            appBuild = dependencies.versionCode.toInt()
            appId = dependencies.packageName
            deviceOSVersion = Build.VERSION.SDK_INT.toString()
        }

        /**
         * scan emits the seed before any reduction, and startWithItem puts the seed ahead once
         * more; the states are not observed here, since subscribe takes no consumer.
         */
        getEvents()
            .scan(
                state
            ) { current: State, event: Event ->
                reducer(
                    current,
                    event
                )
            }
            .startWithItem(
                state
            )
            .subscribe()
            .addTo(disposable)

        /**
         * Each session id that SessionManager emits becomes a SESSION_ID_CHANGED event.
         */
        dependencies.sessionManager.sessionId()
            .subscribe {
                setSessionId(it)
            }.addTo(disposable)
    }

    /**
     * Triggers a storage load through the INITIALISE branch of reducer.
     */
    fun initialize() = eventSubject.onNext(
        Event.INITIALISE
    )

    fun initReferrerDetailsObservable(observable: Observable<ReferrerDetails>) {
        observable.subscribe { details ->
            setReferrerDetails(details)
        }.addTo(disposable)
    }

    fun setVisitorId(visitorId: String?) {
        eventSubject.onNext(
            Event.Uploading.MetadataChanged.VISITOR_ID_CHANGED(visitorId)
        )
    }

    /**
     * Null and empty ids are ignored, so this method never clears a customer id that is already
     * set.
     */
    fun setCustomerIdentifier(customerId: String?) {
        customerId?.let {
            if (customerId.isNotEmpty())
                eventSubject.onNext(
                    Event.Uploading.MetadataChanged.CUSTOMER_ID_CHANGED(customerId)
                )
        }
    }

    /**
     * The install referrer string is parsed as a Uri and sent in the same event type as campaign
     * links.
     */
    private fun setReferrerDetails(referrerDetails: ReferrerDetails) {
        eventSubject.onNext(
            Event.Uploading.MetadataChanged.UTM_PARAMETERS_CHANGED(
                Uri.parse(
                    referrerDetails.installReferrer
                )
            )
        )
    }

    fun setCampaignTrackingParameters(url: String) {
        eventSubject.onNext(
            Event.Uploading.MetadataChanged.UTM_PARAMETERS_CHANGED(
                Uri.parse(url)
            )
        )
    }

    fun setSessionId(sessionId: String) {
        eventSubject.onNext(
            Event.Uploading.MetadataChanged.SESSION_ID_CHANGED(sessionId)
        )
    }

    fun setStorefrontId(storefrontId: String) {
        eventSubject.onNext(
            Event.Uploading.MetadataChanged.STOREFRONT_ID_CHANGED(storefrontId)
        )
    }

    fun setCollectionEnabled(enabled: Boolean) {
        eventSubject.onNext(
            Event.TOGGLE_COLLECTION(enabled)
        )
    }

    fun setBaseURL(baseURL: String?) {
        eventSubject.onNext(
            Event.Uploading.BASE_URL_CHANGED(baseURL)
        )
    }

    fun send(event: AnalyticsEvent) {
        eventSubject.onNext(
            Event.Uploading.NEW_ANALYTICS_EVENT(event)
        )
    }

    /**
     * Prunes finished work records, then enqueues a one-time AnalyticsEventUploadWork under the
     * tag that cancelWorkRequest removes.
     */
    fun willTerminate() {
        WorkManager.getInstance(dependencies.context).pruneWork()
        val uploadWorkRequest: WorkRequest =
            OneTimeWorkRequest.Builder(AnalyticsEventUploadWork::class.java)
                .addTag("analytics_event_upload")
                .build()
        WorkManager.getInstance(dependencies.context).enqueue(uploadWorkRequest)
    }

    fun onTerminate() {
        forceUpload()
    }

    /**
     * persist emits CANCEL and PERSIST synchronously, so the queue is already in taskList before
     * the upload work is enqueued; the storage writes run later on the main-thread scheduler.
     */
    fun willBecomeInactive() {
        persist()
        dependencies.sessionManager.willBecomeInactive()
        willTerminate()
    }

    /**
     * Reverses willBecomeInactive: cancels the tagged upload work and asks storage to load what
     * was persisted.
     */
    fun didBecomeActive() {
        dependencies.sessionManager.didBecomeActive()
        cancelWorkRequest()
        eventSubject.onNext(
            Event.Persisting.LOAD
        )
    }

    fun cancelWorkRequest() {
        WorkManager.getInstance(dependencies.context)
            .cancelAllWorkByTag("analytics_event_upload")
    }

    /**
     * Folds one event into the state. Most branches return copies, but copy is shallow, so the
     * nested slices and their lists stay shared with the previous State.
     */
    private fun reducer(state: State, event: Event): State {
        var nextState: State = state
        when (event) {
            is Event.TOGGLE_COLLECTION -> {
                nextState = state.copy(
                    isCollectionEnabled = event.enabled
                )
            }
            is Event.INITIALISE -> {
                nextState = state.copy(
                    persisting = analyticsStorage.reducer(
                        state.persisting,
                        Event.Persisting.LOAD
                    )
                )
            }
            is Event.Uploading -> {
                // Metadata, timer and control events always pass; a NEW_ANALYTICS_EVENT passes
                // only while collection is enabled and is otherwise lost.
                if (event !is Event.Uploading.NEW_ANALYTICS_EVENT ||
                    state.isCollectionEnabled
                ) {
                    nextState = state.copy(
                        uploading = analyticsUploader.reducer(
                            state.uploading,
                            event
                        )
                    )
                }
            }
            is Event.Persisting -> {
                nextState = state.copy(
                    persisting = analyticsStorage.reducer(
                        state.persisting,
                        event
                    )
                )
            }
            is Event.PERSIST -> {
                // Example: queue [a, b] and taskList [c] become queue [] and taskList [c, a, b];
                // the uploading object is changed in place, so the previous State sees this too.
                val events = state.uploading.queue
                val uploading = state.uploading
                uploading.queue = mutableListOf()
                uploading.taskList.addAll(events)

                nextState = state.copy(
                    uploading = uploading,
                )

                // The write is deferred to the main-thread scheduler; its Disposable is tracked
                // only when taskDisposable is not null.
                val disposable = persistEvents(events)
                nextState.uploading.taskDisposable?.add(disposable)
            }
            is Event.LOAD_PERSISTED -> {
                // The loaded events go ahead of the events queued while they were loading.
                nextState = state.copy(
                    uploading = state.uploading.copy(
                        queue = (event.events + state.uploading.queue).toMutableList()
                    )
                )
            }
            is Event.SUCCEEDED -> {
                // nextState still equals state here, so the disposable joins the current
                // persisting slice before nextState is replaced.
                val disposable = clearMemory()
                nextState.persisting.taskDisposable?.add(disposable)

                nextState = state.copy(
                    uploading = state.uploading.copy(
                        metaDataChanged = false
                    )
                )
            }
        }
        return nextState
    }

    /**
     * Ticks every UPLOAD_INTERVAL seconds on the main-thread scheduler, the first tick after one
     * full interval.
     */
    private fun getTimer(): Observable<Event> {
        return Observable.interval(
            UPLOAD_INTERVAL,
            TimeUnit.SECONDS,
            dependencies.mainThreadScheduler
        ).map(
            TimerThresholdExceededMapper
        )
    }

    /**
     * Emits ADD with the events and then PERSIST as a zero-delay scheduled task, not from inside
     * the running reducer, so storage gets the events before the order to write them.
     */
    private fun persistEvents(events: MutableList<AnalyticsEvent>): Disposable {
        return dependencies.mainThreadScheduler.scheduleDirect({
            eventSubject.onNext(
                Event.Persisting.ADD(events)
            )
            eventSubject.onNext(
                Event.Persisting.PERSIST
            )
        }, 0, TimeUnit.SECONDS)
    }

    /**
     * Uses the same deferral: the uploader is told the upload succeeded first, then storage is
     * cleared.
     */
    private fun clearMemory(): Disposable {
        return dependencies.mainThreadScheduler.scheduleDirect({
            eventSubject.onNext(
                Event.Uploading.SUCCEEDED
            )
            eventSubject.onNext(
                Event.Persisting.CLEAR
            )
        }, 0, TimeUnit.SECONDS)
    }

    private fun forceUpload() {
        eventSubject.onNext(
            Event.Uploading.FORCE
        )
    }

    /**
     * CANCEL goes out before PERSIST, so the uploader handles the cancel before the queue is moved
     * for persisting.
     */
    private fun persist() {
        eventSubject.onNext(
            Event.Uploading.CANCEL
        )
        eventSubject.onNext(
            AnalyticsService.Event.PERSIST
        )
    }
}

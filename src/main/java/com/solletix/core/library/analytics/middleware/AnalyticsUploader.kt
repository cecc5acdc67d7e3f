/*
 * Keeps analytics events in a queue and sends them in batches, one batch at a time. reducer
 * applies each event to the Uploading state in place and returns that same object. On a timer or
 * force event in IDLE, it moves the queue into taskList, starts upload and switches to UPLOADING.
 * upload posts the batch and emits the outcome through the subject behind getEvents without
 * touching state, so state goes back to IDLE only when SUCCEEDED, FAILED or CANCEL is passed to
 * reducer.
 */
package com.solletix.core.library.analytics.middleware

import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsUploader @Inject constructor(val dependencies: AnalyticsService.Dependencies) {

    private val eventSubject: PublishSubject<AnalyticsService.Event> = PublishSubject.create()

    fun getEvents(): Observable<AnalyticsService.Event> = this.eventSubject

    fun reducer(
        state: AnalyticsService.State.Uploading,
        event: AnalyticsService.Event.Uploading
    ): AnalyticsService.State.Uploading {

        // Any metadata change sets the flag first, whichever field the second when then updates,
        // so the next idle flush can queue a metadata_change event.
        when (event) {
            is AnalyticsService.Event.Uploading.MetadataChanged -> state.metaDataChanged = true
            else -> {}
        }
        when (event) {
            is AnalyticsService.Event.Uploading.MetadataChanged.VISITOR_ID_CHANGED ->
                state.metadata.visitorId = event.visitorId

            is AnalyticsService.Event.Uploading.MetadataChanged.CUSTOMER_ID_CHANGED ->
                state.metadata.customerId = event.customerId

            is AnalyticsService.Event.Uploading.MetadataChanged.SESSION_ID_CHANGED ->
                state.metadata.sessionId = event.sessionId

            is AnalyticsService.Event.Uploading.MetadataChanged.UTM_PARAMETERS_CHANGED -> {
                // Every UTM field is overwritten, so a parameter missing from the new URI clears
                // the value held before.
                event.uri.run {
                    state.metadata.utmCampaign = getQueryParameter("utm_campaign")
                    state.metadata.utmContent = getQueryParameter("utm_content")
                    state.metadata.utmMedium = getQueryParameter("utm_medium")
                    state.metadata.utmSource = getQueryParameter("utm_source")
                    state.metadata.utmTerm = getQueryParameter("utm_term")
                }
            }
            is AnalyticsService.Event.Uploading.BASE_URL_CHANGED -> state.baseURL = event.baseURL

            is AnalyticsService.Event.Uploading.MetadataChanged.STOREFRONT_ID_CHANGED ->
                state.metadata.storefrontId = event.storefrontId

            is AnalyticsService.Event.Uploading.NEW_ANALYTICS_EVENT -> state.queue.add(event.event)

            is AnalyticsService.Event.Uploading.TIMER_THRESHOLD_EXCEEDED,
            AnalyticsService.Event.Uploading.FORCE -> {
                // Flush requests that arrive while UPLOADING are ignored, and queued events wait
                // for the next trigger after the batch ends.
                when (state.state) {
                    AnalyticsService.State.Uploading.State.IDLE -> {

                        // The marker event is added only when no batch is pending, and the flag is
                        // cleared as soon as the event is queued.
                        if (state.taskList.isEmpty() && state.metaDataChanged) {
                            // The created event is queued with the next batch
                            state.queue.add(AnalyticsEvent.createEvent(UUID.randomUUID().toString(), "metadata_change"))
                            state.metaDataChanged = false
                        }

                        // Without the required data, the flush stops here with events left in the
                        // queue and state still IDLE, though a marker event added just above stays
                        // queued.
                        if (!state.getRequiredDataAvailable()) return state

                        // The queue becomes the batch and is replaced by a new list, so events
                        // that arrive during the upload collect apart from it.
                        state.taskList.addAll(state.queue)
                        state.queue = ArrayList()

                        val taskList = state.taskList
                        state.metadata.merchantId = dependencies.storeConfiguration.merchantId

                        upload(
                            state.baseURL!!,
                            state.metadata.copy(),
                            taskList
                        ).let {
                            state.taskDisposable?.add(it)
                        }
                        state.state = AnalyticsService.State.Uploading.State.UPLOADING
                    }
                    else -> {}
                }
            }

            is AnalyticsService.Event.Uploading.SUCCEEDED -> {
                state.state = AnalyticsService.State.Uploading.State.IDLE
                state.taskList = ArrayList()
                state.taskDisposable?.dispose()
                state.taskDisposable = null
            }

            is AnalyticsService.Event.Uploading.FAILED -> {
                // The failed batch goes behind events queued in the meantime: queue [C] with
                // taskList [A, B] becomes [C, A, B] and is retried on the next flush.
                state.queue.addAll(state.taskList ?: ArrayList())
                state.taskList = ArrayList()
                state.taskDisposable?.dispose()
                state.taskDisposable = null
                state.state = AnalyticsService.State.Uploading.State.IDLE
            }

            is AnalyticsService.Event.Uploading.CANCEL -> {
                // Cancelling requeues the batch the same way FAILED does, and in IDLE there is
                // nothing to undo.
                when (state.state) {
                    AnalyticsService.State.Uploading.State.IDLE -> {}
                    AnalyticsService.State.Uploading.State.UPLOADING -> {
                        state.queue.addAll(state.taskList ?: ArrayList())
                        state.taskList = ArrayList()
                        state.taskDisposable?.dispose()
                        state.taskDisposable = null
                        state.state = AnalyticsService.State.Uploading.State.IDLE
                    }
                }
            }
        }
        return state
    }

    private fun upload(
        baseURL: String,
        metadata: AnalyticsEventsPayload.AnalyticsMetadata,
        events: List<AnalyticsEvent>
    ): Disposable {
        // Posts the events and reports the outcome through eventSubject
        val payload = AnalyticsEventsPayload(metadata, events)

        // Errors become a FAILED event, so the subscription never ends in an error, and the
        // outcome is delivered on the main-thread scheduler.
        return RxJavaInterop.toV3Observable(dependencies.apiService.session
            .postEvents(baseURL, payload.getJson()))
            .map<AnalyticsService.Event> { AnalyticsService.Event.SUCCEEDED }
            .onErrorResumeNext { Observable.just(AnalyticsService.Event.Uploading.FAILED) }
            .observeOn(dependencies.mainThreadScheduler)
            .subscribe {
                eventSubject.onNext(it)
            }
    }
}

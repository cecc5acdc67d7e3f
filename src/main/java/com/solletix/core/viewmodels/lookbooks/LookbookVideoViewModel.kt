/*
 * Plays a lookbook's HLS video and keeps it in step with a scrolling product drawer. The
 * constructor builds an ExoPlayer with adaptive track selection and a cache-backed HTTP source,
 * and turns player errors and state changes into events. bind feeds UI taps, the repository's
 * lookbook detail, a 10 ms tick and drawer scroll positions into one events stream. reducer folds
 * that stream into a single mutable State, which drives the player and is re-emitted on state
 * after every event. Back, cart and product-detail requests leave through navigationRequests, and
 * nothing loads until bind is called.
 */
package com.solletix.core.viewmodels.lookbooks

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.solletix.core.R
import com.solletix.core.library.datasources.MultipleDetailedProductsDatasource
import com.solletix.core.library.reactive3.helpers.toV1Observable
import com.solletix.core.models.lookbooks.LookbookDetail
import com.solletix.core.models.lookbooks.Timeframe
import com.solletix.core.repositories.LookbookRepository
import com.solletix.core.viewmodels.base.FragmentViewModel
import com.solletix.core.viewmodels.cart.CartNavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest
import com.solletix.core.views.VideoActionsView
import com.solletix.core.views.lookbooks.LookbookVideoView
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import rx.Observable

/**
 * id selects the lookbook in every repository lookup, and cacheInstance stores the downloaded HLS
 * data that hlsDataSourceFactory reads.
 */
class LookbookVideoViewModel(
    private val id: Int,
    private val inflater: LayoutInflater,
    private val repository: LookbookRepository,
    @Named("mainThread") private val mainScheduler: Scheduler,
    @Named("computation") private val computationScheduler: Scheduler,
    private var cacheInstance: Cache,
    private val context: Context,
    val lookbookVideoProductDrawerViewModelFactory: LookbookVideoProductDrawerViewModel.Factory
) : FragmentViewModel {
    /**
     * A BehaviorSubject, so the chains in bind always start from the current drawer; a new drawer
     * is pushed each time the lookbook detail arrives, including after a retry.
     */
    var lookbookVideoProductDrawerViewModel =
        BehaviorSubject.create<LookbookVideoProductDrawerViewModel>()

    /**
     * Every input, from the player listener and from bind, lands here; only the scan subscription
     * in bind turns events into state, and events sent before it exists are lost.
     */
    val events = PublishSubject.create<LookbookVideoViewModel.Event>()
    /**
     * Every emission carries the same State object, mutated in place by reducer.
     */
    val state = PublishSubject.create<LookbookVideoViewModel.State>()
    val navigationRequests = PublishSubject.create<NavigationRequest>()
    /**
     * Each Unit pushed here, by the RetryLoading event, makes bind request the lookbook detail
     * again.
     */
    private val retrySubject = PublishSubject.create<Unit>()
    /**
     * Created once in init and handed to State(player), so reducer drives this same instance.
     */
    internal var player: SimpleExoPlayer
    private val dataSourceFactory: DefaultDataSourceFactory
    private val hlsDataSourceFactory: CacheDataSourceFactory

    init {

        // One meter is shared by the adaptive track selection and the HTTP source, so bandwidth
        // measured while downloading guides which track is chosen.
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        player = ExoPlayerFactory.newSimpleInstance(
            DefaultRenderersFactory(this.context),
            trackSelector,
            DefaultLoadControl()
        )

        /**
         * User-Agent string based on the application name and version, and the version of the ExoPlayer library version.
         */
        val userAgent: String = Util.getUserAgent(
            context,
            context.getString(R.string.app_name)
        )

        dataSourceFactory = DefaultDataSourceFactory(
            this.context, bandwidthMeter,
            DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)
        )

        // Wraps the HTTP factory with the cache; Initialise builds the HlsMediaSource from this.
        hlsDataSourceFactory = CacheDataSourceFactory(
            this.cacheInstance, dataSourceFactory
        )

        // Only errors and the buffering, ready and ended transitions become events; the other
        // callbacks are left empty and STATE_IDLE is ignored.
        player.addListener(object : Player.EventListener {
            // A null error sends nothing.
            override fun onPlayerError(error: ExoPlaybackException?) {
                error?.let {
                    events.onNext(Event.Failed)
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        events.onNext(Event.Buffering)
                    }

                    Player.STATE_READY -> {
                        events.onNext(Event.Ready)
                    }

                    Player.STATE_ENDED -> {
                        events.onNext(Event.Ended)
                    }

                }

            }

            override fun onLoadingChanged(isLoading: Boolean) {

            }

            override fun onPositionDiscontinuity() {

            }

            override fun onTimelineChanged(timeline: Timeline?, manifest: Any?) {

            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray?,
                trackSelections: TrackSelectionArray?
            ) {

            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {

            }

            override fun onRepeatModeChanged(repeatMode: Int) {

            }
        })
    }

    companion object {
        /**
         * Period of the playback tick and also the step by which a pending stateCountDown runs
         * down, so a 500 ms delay takes about 50 ticks.
         */
        const val VIDEO_INTERVAL_MILLISECONDS = 10.toLong()
        const val KEY_LOOKBOOK_VIDEO_ID = "keyLookbookVideoID"

        /**
         * Writes the id under KEY_LOOKBOOK_VIDEO_ID, the key Factory.create(Bundle, ...) reads
         * back.
         */
        fun bundle(id: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(KEY_LOOKBOOK_VIDEO_ID, id)
            return bundle
        }
    }

    /**
     * Exposes the RxJava 3 subject as the RxJava 1 Observable that FragmentViewModel asks for.
     */
    override fun navigationRequests(): Observable<NavigationRequest> {
        return navigationRequests.toV1Observable()
    }

    /**
     * Every subscription goes into the returned bag, so disposing it stops all of them; cartOpened
     * true pauses playback and false asks to resume.
     */
    fun bind(
        backTaps: io.reactivex.rxjava3.core.Observable<Unit>,
        videoTaps: io.reactivex.rxjava3.core.Observable<Unit>,
        cartButtonTaps: io.reactivex.rxjava3.core.Observable<Unit>,
        cartOpened: io.reactivex.rxjava3.core.Observable<Boolean>
    ): Disposable {
        val bag = CompositeDisposable()

        backTaps.subscribe {
            navigationRequests.onNext(BackRequest)
        }.addTo(bag)

        cartButtonTaps.subscribe {
            navigationRequests.onNext(CartNavigationRequest)
        }.addTo(bag)

        // Follows the latest drawer and its visible index, then listens to clicks on the item at
        // that index only; each new index or drawer drops the previous item's clicks. The chain
        // emits the clicked index.
        lookbookVideoProductDrawerViewModel.switchMap { vm ->
            vm.visibleProductSubject.map { vm to it }
        }.switchMap { li ->
            val lookbookVideoProductItemViewModel =
                li.first.getObject(li.second) as LookbookVideoProductItemViewModel
            lookbookVideoProductItemViewModel.clicks.map { li.second }
        }.subscribe {
            // Playback pauses even when the cached detail turns out to be missing and no
            // navigation follows.
            events.onNext(Event.Pause)
            val lookbook = repository.getLookbookDetailFromCache(id)
            lookbook?.let { lookbookDetail ->

                val spec = MultipleDetailedProductsDatasource.Spec(
                    lookbookDetail.timeframes.sortedBy { it.timestamp }.map {
                        it.product_id
                    }
                )

                navigationRequests.onNext(
                    ProductDetailNavigationRequest(
                        spec,
                        it
                    )
                )
            }


        }.addTo(bag)

        // startWithItem triggers the first load on subscription, and switchMap drops an unfinished
        // load when a retry comes in. replay(1).refCount() shares one request between the two
        // subscribers below and hands the later one the last detail.
        val lookbookDetail = retrySubject
            .startWithItem(Unit)
            .switchMap {
                repository.getLookbookDetail(id).share()
            }.replay(1).refCount()

        lookbookDetail.subscribe {
            // The drawer is built from product IDs in timestamp order, matching the order that
            // Initialise gives state.timeFrames.
            val productIds = it.timeframes.sortedBy { timeFrame -> timeFrame.timestamp }
                .map { timeFrame -> timeFrame.product_id }
            lookbookVideoProductDrawerViewModel.onNext(
                lookbookVideoProductDrawerViewModelFactory.create(inflater, productIds)
            )
        }.addTo(bag)

        // Seeded with State(player) and set up before the Initialise and tick subscriptions, so
        // their events already reach reducer.
        events.scan(State(player)) { state, event ->
            reducer(state, event)
        }.subscribe {
            state.onNext(it)
        }.addTo(bag)

        // Uses the replayed detail, so no second request is made; Initialise prepares and starts
        // the player.
        lookbookDetail.subscribe {
            events.onNext(
                Event.Initialise(
                    it
                )
            )
        }.addTo(bag)

        // Ticks on the computation scheduler but is delivered on mainScheduler, so reducer, which
        // calls the player, runs there.
        io.reactivex.rxjava3.core.Observable.interval(VIDEO_INTERVAL_MILLISECONDS, TimeUnit.MILLISECONDS, computationScheduler)
            .observeOn(mainScheduler)
            .subscribe {
                events.onNext(Event.VideoInterval)
            }.addTo(bag)

        // distinctUntilChanged stops repeated reports of the same index from seeking again.
        lookbookVideoProductDrawerViewModel.switchMap { vm ->
            vm.visibleProductSubject
        }.distinctUntilChanged().subscribe {
            events.onNext(Event.ScrollTo(it))
        }.addTo(bag)

        videoTaps.subscribe {
            events.onNext(Event.Touch)
        }.addTo(bag)

        // Pairs each cart change with the last manualPause seen on state; a cart change that
        // arrives before state next emits after bind is dropped.
        cartOpened.withLatestFrom(state.map { state ->
            state.manualPause
        }, BiFunction { t1: Boolean, t2: Boolean ->
            t1 to t2
        }).subscribe {
            if (it.first) {
                events.onNext(Event.Pause)
            } else {
                // isCartOpen is always false here, so Resume restarts playback unless the user had
                // paused by tapping.
                events.onNext(Event.Resume(it.second, it.first))
            }
        }.addTo(bag)

        return bag
    }

    /**
     * Mutates the given state in place, performs player side effects and returns the same object.
     */
    private fun reducer(
        state: LookbookVideoViewModel.State,
        event: LookbookVideoViewModel.Event
    ): LookbookVideoViewModel.State {
        when (event) {
            is LookbookVideoViewModel.Event.Resume -> {
                state.manualPause = event.manualPause

                if (!event.manualPause && !event.isCartOpen) {
                    state.player.playWhenReady = true
                }
            }
            is LookbookVideoViewModel.Event.Pause -> {
                state.player.playWhenReady = false
            }
            is LookbookVideoViewModel.Event.Touch -> {
                // Pauses only when the video is actually playing (ready and set to play); in every
                // other case, buffering or paused included, a tap starts playback.
                if (state.player.playbackState == Player.STATE_READY && state.player.playWhenReady) {
                    state.player.playWhenReady = false
                    state.manualPause = true
                    state.videoAction.onNext(VideoActionsView.Action.PAUSE)
                } else {
                    state.player.playWhenReady = true
                    state.manualPause = false
                    state.videoAction.onNext(VideoActionsView.Action.PLAY)
                }
            }
            is LookbookVideoViewModel.Event.ScrollTo -> {
                val timeframesSize = state.timeFrames.size
                // Skips out-of-range indexes and the index already shown. Because VideoInterval
                // keeps visibleProduct in step with playback, a drawer scroll that only follows
                // the video does not cause a seek.
                if (timeframesSize > event.index && event.index != state.visibleProduct) {
                    state.visibleProduct = event.index
                    val timestamp = state.timeFrames[event.index].timestamp
                    // For example, a timestamp of 12000 with the position at 8000 gives
                    // FAST_FORWARD; an equal or earlier timestamp gives REWIND.
                    if (timestamp > state.player.currentPosition) {
                        state.videoAction.onNext(VideoActionsView.Action.FAST_FORWARD)
                    } else {
                        state.videoAction.onNext(VideoActionsView.Action.REWIND)
                    }
                    state.player.seekTo(timestamp.toLong())
                }
            }
            is LookbookVideoViewModel.Event.Buffering -> {
                // Buffering is shown only after a 500 ms countdown; a Ready or other event in the
                // meantime replaces the pending pair, so short stalls never show the buffering
                // state.
                state.stateCountDown = Pair(LookbookVideoView.State.BUFFERING, 500L)
            }
            is LookbookVideoViewModel.Event.Ready -> {
                state.stateCountDown = Pair(LookbookVideoView.State.READY, 0L)
            }
            is LookbookVideoViewModel.Event.Ended -> {
                state.stateCountDown = Pair(LookbookVideoView.State.ENDED, 0L)
            }
            is LookbookVideoViewModel.Event.Failed -> {
                state.stateCountDown = Pair(LookbookVideoView.State.FAILED, 0L)
            }
            is LookbookVideoViewModel.Event.Restart -> {
                state.player.seekTo(0)
                state.player.playWhenReady = true
            }
            is LookbookVideoViewModel.Event.RetryLoading -> {
                retrySubject.onNext(Unit)
            }
            is LookbookVideoViewModel.Event.Initialise -> {
                val timeframes = event.lookbookDetail.timeframes
                // Sorts the detail's own list in place; indexForMilSec and ScrollTo rely on
                // ascending timestamps.
                if (timeframes.size > 1) {
                    timeframes.sortBy { it.timestamp }
                }
                state.timeFrames = event.lookbookDetail.timeframes
                state.hlsMediaSource =
                    HlsMediaSource(Uri.parse(event.lookbookDetail.videoUrl), hlsDataSourceFactory, 1, null, null)
                state.player.prepare(state.hlsMediaSource)
                state.player.playWhenReady = true
            }

            is LookbookVideoViewModel.Event.VideoInterval -> {
                // Keeps visibleProduct matching the product whose time range holds the current
                // position; a null result leaves it unchanged.
                state.indexForMilSec(state.player.currentPosition.toLong())?.let {
                    state.visibleProduct = it
                }
                // The pending video state is applied once its delay has run down interval by interval
                state.stateCountDown?.let {
                    // With 500 the value drops by 10 each tick and reaches 0 after 50 ticks; the
                    // next tick applies the state. The pair is not cleared, so later ticks keep
                    // setting the same videoState until another event replaces it.
                    if (it.second >= VIDEO_INTERVAL_MILLISECONDS) {
                        state.stateCountDown = Pair(it.first, it.second - VIDEO_INTERVAL_MILLISECONDS)
                    } else {
                        state.videoState = it.first
                    }
                }

            }
        }
        return state
    }

    /**
     * Mutable holder shared by all reducer steps; data class equality compares these fields.
     */
    data class State(
        var player: SimpleExoPlayer,
        var id: String? = null,
        var visibleProductChange: Boolean = false,
        var visibleProduct: Int = 0,
        var stateCountDown: Pair<LookbookVideoView.State, Long>? = null,
        var videoState: LookbookVideoView.State = LookbookVideoView.State.READY,
        var videoAction: PublishSubject<VideoActionsView.Action> = PublishSubject.create<VideoActionsView.Action>(),
        var manualPause: Boolean = false,
        var hlsMediaSource: HlsMediaSource? = null,
        var timeFrames: ArrayList<Timeframe> = arrayListOf()
    ) {
        /**
         * Expects ascending timestamps. With [0, 5000, 12000]: 3000 gives 0, 6000 gives 1, 13000
         * gives 2, and exactly 12000 gives null. A position before the first timestamp is clamped
         * to 0, and an empty list gives null.
         */
        fun indexForMilSec(milSec: Long): Int? {
            timeFrames.forEachIndexed { index, timeframe ->
                if (milSec < timeframe.timestamp) {
                    return (index - 1).coerceAtLeast(0)
                }
            }
            if (timeFrames.isNotEmpty() && milSec > timeFrames.last().timestamp) {
                return timeFrames.size - 1

            }

            return null
        }

        fun getVisibleProductDrawer(): Boolean {
            // True once playback has reached the first product's timestamp.
            return timeFrames.isNotEmpty() && player.currentPosition >= timeFrames.first().timestamp
        }
    }

    /**
     * Buffering, Ready, Ended and Failed come from the player listener; the others are sent from
     * bind or handled directly by reducer.
     */
    sealed class Event {
        object Touch : Event()
        object Pause : Event()
        class Resume(val manualPause: Boolean, val isCartOpen: Boolean) : Event()
        object Buffering : Event()
        object Ready : Event()
        object Ended : Event()
        object Failed : Event()
        object Restart : Event()
        object RetryLoading : Event()
        class ScrollTo(val index: Int) : Event()
        class Initialise(val lookbookDetail: LookbookDetail) : Event()
        object VideoInterval : Event()
    }

    /**
     * Holds the shared dependencies, so only the lookbook id and inflater are supplied per screen.
     */
    class Factory @Inject constructor(
        private val repository: LookbookRepository,
        @Named("mainThread") private val mainScheduler: Scheduler,
        @Named("computation") private val computationScheduler: Scheduler,
        private var cacheInstance: Cache,
        private val context: Context,
        private val lookbookVideoProductDrawerViewModelFactory: LookbookVideoProductDrawerViewModel.Factory

    ) {
        fun create(
            lookbookId: Int,
            inflater: LayoutInflater
        ) =
            LookbookVideoViewModel(
                lookbookId,
                inflater,
                repository,
                mainScheduler,
                computationScheduler,
                this.cacheInstance,
                this.context,
                this.lookbookVideoProductDrawerViewModelFactory
            )

        /**
         * Reads the id written by bundle(); if the key is absent, Bundle.getInt returns 0.
         */
        fun create(arguments: Bundle, inflater: LayoutInflater) =
            create(arguments.getInt(KEY_LOOKBOOK_VIDEO_ID), inflater)

    }
}

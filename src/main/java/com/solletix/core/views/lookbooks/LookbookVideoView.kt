/*
 * Shows a lookbook video and lays loading, replay, failure and touch overlays over it according to
 * a view model's state. After inflation, ButterKnife binds the child views and the fixed texts and
 * icons are set. bindViewModel then attaches the view model's player, drives the overlays from its
 * shared state stream and forwards replay and retry clicks as view model events, returning one
 * disposable that owns every subscription. The manual-pause flag is mirrored into
 * manualPauseSubject, and it is saved in SavedState across instance-state saves together with the
 * player's position.
 */
package com.solletix.core.views.lookbooks

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.R2
import com.solletix.core.library.resources.Resources
import com.solletix.core.ui.Button
import com.solletix.core.viewmodels.lookbooks.LookbookVideoViewModel
import com.solletix.core.views.VideoActionsView
import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject

import javax.inject.Inject

class LookbookVideoView : FrameLayout {

    @BindView(R2.id.buyable_lookbook_item_video_playerview)
    lateinit var playerView: SimpleExoPlayerView
    @BindView(R2.id.buyable_lookbook_item_video_actions_view)
    lateinit var videoActionsView: VideoActionsView
    @BindView(R2.id.buyable_lookbook_item_video_loading_layout)
    lateinit var loadingIndicatorLayout: LinearLayout
    @BindView(R2.id.buyable_lookbook_item_video_loading_indicator)
    lateinit var loadingIndicator: ProgressBar
    @BindView(R2.id.buyable_lookbook_item_video_replay_layout)
    lateinit var replayLinearLayout: LinearLayout
    @BindView(R2.id.buyable_lookbook_item_video_replay_icon)
    lateinit var replayIcon: ImageView
    @BindView(R2.id.buyable_lookbook_item_video_replay_text)
    lateinit var replayTextView: Button
    @BindView(R2.id.buyable_lookbook_item_video_failedloading_layout)
    lateinit var failedLoadingLinearLayout: LinearLayout
    @BindView(R2.id.buyable_lookbook_item_failedloading_layout_title)
    lateinit var failedLoadingTitle: TextView
    @BindView(R2.id.buyable_lookbook_item_failedloading_layout_paragraph)
    lateinit var failedLoadingParagraph: TextView
    @BindView(R2.id.web_component_button_retry_container_relativelayout)
    lateinit var retryButtonLinearLayout: LinearLayout
    @BindView(R2.id.web_component_button_retry_icon_imageview)
    lateinit var retryButtonIcon: ImageView
    @BindView(R2.id.web_component_button_retry_button)
    lateinit var retryButtonText: Button
    @BindView(R2.id.buyable_lookbook_item_video_touch_overlay)
    lateinit var touchOverlay: FrameLayout

    /**
     * Holds the latest manual-pause flag, from either the bound state or a restored state. It
     * starts at false, so a save made before any binding stores false.
     */
    val manualPauseSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    @Inject lateinit var resources: Resources

    enum class State {
        BUFFERING,
        ENDED,
        FAILED,
        READY;

        override fun toString() = when (this) {
            BUFFERING -> "Buffering"
            ENDED -> "Ended"
            FAILED -> "Failed"
            READY -> "Ready"
        }
    }

    init {
        // Runs in every constructor right after the super call, so resources is injected before
        // onFinishInflate reads it.
        SolletixApplication.getComponent().inject(this)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding has to come before the setup lines below, because they touch lateinit fields
        // that are only assigned here. onFinishInflate runs once the XML children exist.
        ButterKnife.bind(this, this)
        replayIcon.setImageDrawable(resources.getDrawable(R.string.asset_video_replay_icon))
        replayTextView.text = resources.getString(R.string.lookbook_video_play_again)
        failedLoadingTitle.text = resources.getString(R.string.empty_state_title_default)
        failedLoadingParagraph.text = resources.getString(R.string.empty_state_description_default)
        retryButtonIcon.setImageDrawable(resources.getDrawable(R.string.asset_try_again_icon))
        retryButtonText.text = resources.getString(R.string.web_component_error_button)
    }

    /**
     * Needs onFinishInflate to have run, since playerView is a lateinit bound there. Disposing the
     * returned CompositeDisposable ends all five subscriptions at once.
     */
    fun bindViewModel(viewModel: LookbookVideoViewModel): Disposable {
        val disposable = CompositeDisposable()

        playerView.player = viewModel.player

        // share lets the three chains below use one upstream subscription instead of subscribing
        // three times.
        val state = viewModel.state.share()

        // distinctUntilChanged skips repeats, so BUFFERING, BUFFERING, READY calls handleState
        // twice, not three times.
        state
                .map { it.videoState }
                .distinctUntilChanged()
                .subscribe { handleState(it) }
                .addTo(disposable)

        // switchMap drops the previous state's action stream whenever a new state arrives, so only
        // the newest state's actions reach videoActionsView.
        state
                .switchMap { it.videoAction }
                .subscribe { videoActionsView.triggerAction(it) }
                .addTo(disposable)

        state
                .map { it.manualPause }
                .distinctUntilChanged()
                .subscribe(manualPauseSubject::onNext)
                .addTo(disposable)

        // Clicks are taken on the whole layout, so a tap anywhere on the replay area counts, not
        // only on the text.
        replayLinearLayout
                .clicks()
                .subscribe { viewModel.events.onNext(LookbookVideoViewModel.Event.Restart) }
                .addTo(disposable)

        failedLoadingLinearLayout
                .clicks()
                .subscribe { viewModel.events.onNext(LookbookVideoViewModel.Event.RetryLoading) }
                .addTo(disposable)

        return disposable
    }

    /**
     * Reads the position from the player that bindViewModel assigned to playerView.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val savedState = SavedState(super.onSaveInstanceState())

        val player = playerView.player
        savedState.videoPosition = player.currentPosition
        savedState.manualPause = manualPauseSubject.value

        return savedState
    }

    /**
     * A state of any other type goes straight to the superclass. Only SavedState is unpacked here.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)

        state.videoPosition?.let { playerView.player.seekTo(it) }
        state.manualPause?.let {
            manualPauseSubject.onNext(it)
            // The flag is inverted: a manual pause of true sets playWhenReady to false, so
            // playback stays held.
            playerView.player.playWhenReady = !it
        }
    }

    /**
     * Hides all four overlays first, then shows at most one. BUFFERING leaves playerView's fade as
     * it was, while ENDED and FAILED call optionalFade with false and READY with true.
     */
    private fun handleState(state: State) {
        replayLinearLayout.visibility = View.INVISIBLE
        loadingIndicatorLayout.visibility = View.INVISIBLE
        failedLoadingLinearLayout.visibility = View.INVISIBLE
        touchOverlay.visibility = View.INVISIBLE
        when (state) {
            State.BUFFERING -> {
                loadingIndicatorLayout.visibility = View.VISIBLE
            }
            State.ENDED -> {
                optionalFade(playerView, false)
                replayLinearLayout.visibility = View.VISIBLE
            }
            State.FAILED -> {
                optionalFade(playerView, false)
                failedLoadingLinearLayout.visibility = View.VISIBLE
            }
            State.READY -> {
                optionalFade(playerView, true)
                touchOverlay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Both fields are nullable and stay null until onSaveInstanceState fills them.
     */
    class SavedState : View.BaseSavedState {
        var videoPosition: Long? = null
        var manualPause: Boolean? = null

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads in the same order that writeToParcel writes: the super state, then the position as
         * a long, then the pause flag as an int.
         */
        constructor(parcel: Parcel) : super(parcel) {
            videoPosition = parcel.readLong()
            manualPause = parcel.readInt() != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The super state is read first, so it has to be written first too
            super.writeToParcel(parcel, flags)
            videoPosition?.let { parcel.writeLong(it) }
            // The boolean is stored as 1 or 0 and read back as true for any value other than 0.
            manualPause?.let { parcel.writeInt(if (it) 1 else 0) }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Parcelable needs in
         * order to rebuild SavedState from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

    }
}

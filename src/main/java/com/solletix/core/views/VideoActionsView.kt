/*
 * Shows a short feedback icon centered over video. Four icons (play, pause, rewind and fast
 * forward) are stacked in the middle of the frame and start fully transparent. triggerAction fades
 * the icon that matches the action in and then back out. The icons' drawables come from the
 * injected resources, so injection has to finish in the constructor before any drawable is loaded.
 */
package com.solletix.core.views

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import com.solletix.core.SolletixApplication
import com.solletix.core.R
import com.solletix.core.library.presentation.DefaultAnimators
import com.solletix.core.library.resources.Resources

import javax.inject.Inject

class VideoActionsView : FrameLayout {
    @Inject
    lateinit var resources: Resources

    enum class Action {
        PLAY, PAUSE, REWIND, FAST_FORWARD
    }

    /**
     * These are created in property initializers, which run after the FrameLayout super
     * constructor, so context is already set; they only get images in the constructor body.
     */
    private val playIcon = ImageView(context)
    private val pauseIcon = ImageView(context)
    private val rewindIcon = ImageView(context)
    private val fastForwardIcon = ImageView(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): super(context, attrs, defStyle) {
        // This fills the lateinit resources field; the drawable lookups below would throw an
        // uninitialized-property error if they ran before it.
        SolletixApplication.getComponent().inject(this)

        playIcon.setImageDrawable(resources.getDrawable(R.string.asset_video_play_icon))
        pauseIcon.setImageDrawable(resources.getDrawable(R.string.asset_video_pause_icon))
        rewindIcon.setImageDrawable(resources.getDrawable(R.string.asset_video_rewind_icon))
        fastForwardIcon.setImageDrawable(resources.getDrawable(R.string.asset_video_fast_forward_icon))

        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER

        // All icons are stacked in the center and stay invisible until an action is triggered
        listOf(playIcon, pauseIcon, rewindIcon, fastForwardIcon).forEach {
            addView(it)
            // All four icons get the same wrap-content, centered LayoutParams object, so they
            // overlap exactly.
            it.layoutParams = layoutParams
            it.alpha = 0f
        }
    }

    fun triggerAction(action: Action) {
        when(action) {
            Action.PLAY -> animateAction(playIcon)
            Action.PAUSE -> animateAction(pauseIcon)
            Action.REWIND -> animateAction(rewindIcon)
            Action.FAST_FORWARD -> animateAction(fastForwardIcon)
            else -> { }
        }
    }

    /**
     * Plays a 400 ms blink: a 200 ms fade in, then a 200 ms fade out that starts when the fade in
     * ends. A new AnimatorSet is built on each call.
     */
    private fun animateAction(view: ImageView) {
        val fadeIn = DefaultAnimators.fadeIn(view)
        fadeIn.duration = 200
        val fadeOut = DefaultAnimators.fadeOut(view)
        fadeOut.duration = 200

        val set = AnimatorSet()
        set.play(fadeIn).before(fadeOut)
        set.start()
    }
}

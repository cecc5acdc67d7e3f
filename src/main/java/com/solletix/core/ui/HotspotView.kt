/*
 * Draws a fixed-size circular marker with an optional tinted icon and animates it between three
 * states. Setting `state` cancels the animators that conflict with the new state and starts the
 * ones that lead into it. Each animator writes an alpha or a dp radius whose setter rebuilds
 * bounds and invalidates, so onDraw only reads current values. In BREATHING the grow and fade-out
 * animators restart each other through LambdaListener, which skips its callback after a cancel.
 * resetState tears all of this down and hides the view, so the loop listeners must be added again,
 * which happens on attach and after the IDLE fade-out.
 */
package com.solletix.core.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.graphics.ColorUtils

import com.solletix.core.R
import com.solletix.core.library.resources.Resources
import com.solletix.core.views.util.BitmapUtils
import com.solletix.core.views.util.ViewUtils

/**
 * Hotspot indicator view to overlay a specific position on an image.
 * It has a few states to indicate different levels of visual prominence.
 * The repeating grow/fade-out cycle is wired up in `onAttachedToWindow` and all animations are cancelled in `onDetachedFromWindow`.
 */
class HotspotView @JvmOverloads constructor(
    context: Context,
    resources: Resources,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * IDLE ends hidden with all alphas at zero, BREATHING runs the repeating circle pulse with the
     * icon shown, and SELECTED swaps the pulse for a filled, outlined circle and hides the icon.
     */
    enum class State {
        IDLE, BREATHING, SELECTED
    }

    companion object {
        /**
         * This is the measured size.
         */
        val size = ViewUtils.dpToPx(45f)
        /**
         * Only affects the outline of the selected circle, the one place onDraw switches the paint
         * to STROKE.
         */
        private val strokeWidth = ViewUtils.dpToPxF(2f)

        /**
         * These radii are in dp; the radius setters convert to pixels before building bounds.
         */
        const val maxInnerRadiusDp = 14.05f
        const val selectedCircleTargetRadiusDp = 8.43f

        /**
         * Returns a square centred in the view whose half-width is radiusPixels. For example, if
         * size were 90 px and the radius 10 px, padding is 35 and offset 55, giving 35..55 on both
         * axes. A radius over half the size gives negative padding, so the oval extends past the
         * view bounds.
         */
        private fun getDrawRectF(radiusPixels: Float): RectF {
            val padding = size * 0.5f - radiusPixels
            val offset = size - padding
            return RectF(padding, padding, offset, offset)
        }
    }

    /**
     * Fill color for all three circles; onDraw replaces its alpha with each circle's own alpha
     * before drawing.
     */
    var circleColor: Int = 0

    /**
     * Besides the outline color of the selected circle, this builds the SRC_IN filter that paints
     * the icon's opaque pixels in this color.
     */
    var foregroundColor: Int = 0
        set(value) {
            field = value
            iconFilter = PorterDuffColorFilter(value, PorterDuff.Mode.SRC_IN)
            invalidate()
        }

    private var icon: Bitmap? = null
    private var iconFilter: ColorFilter? = null
    /**
     * Top-left corner that centres the icon bitmap in the view, computed by setIcon.
     */
    private var iconLeft: Float = 0f
    private var iconTop: Float = 0f
    /**
     * Holds the latest selection appear or disappear animator; a non-null value is what makes the
     * BREATHING branch fade the selected circle out.
     */
    private var selectAnimator: Animator? = null
    /**
     * Built anew on each switch to SELECTED because it fades from the circle alphas current at
     * that moment.
     */
    private var quickFadeAnimator: Animator? = null
    private var visibilityAnimator: ObjectAnimator? = null
    private var currentState: State = State.IDLE

    private val paint = Paint()
    /**
     * Radii are stored in dp and each write rebuilds the pixel bounds onDraw uses, so animators
     * only need to set the value.
     */
    private var innerCircleRadius: Float = 0f
        set(value) {
            field = value
            innerCircleRectF = getDrawRectF(ViewUtils.dpToPxF(innerCircleRadius))
            invalidate()
        }
    private var innerCircleRectF = RectF()

    private var outerCircleRadius: Float = 0f
        set(value) {
            field = value
            outerCircleRectF = getDrawRectF(ViewUtils.dpToPxF(outerCircleRadius))
            invalidate()
        }
    private var outerCircleRectF = RectF()

    private var selectedCircleRadius: Float = 0f
        set(value) {
            field = value
            selectedCircleRectF = getDrawRectF(ViewUtils.dpToPxF(selectedCircleRadius))
            invalidate()
        }
    private var selectedCircleRectF = RectF()

    /**
     * Icon and circle alphas are 0..255 paint alphas; a value of 0 makes onDraw skip that element.
     */
    private var iconAlpha: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var innerCircleAlpha: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var outerCircleAlpha: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var selectedCircleAlpha: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Built once on first use and reused, fading the icon from transparent to opaque over 500 ms.
     */
    private val iconFadeInAnimator: Animator by lazy {
        return@lazy ValueAnimator.ofInt(0, 255).also { animator ->
            animator.addUpdateListener { iconAlpha = animator.animatedValue as Int }
            animator.duration = 500
        }
    }
    /**
     * Built once on first use; they loop only while the LambdaListeners from onAttachedToWindow or
     * the IDLE fade-out are attached.
     */
    internal val growCirclesAnimator: Animator by lazy { createGrowAnimator() }
    internal val fadeOutCirclesAnimator: Animator by lazy { createFadeOutAnimator() }

    init {
        // Stays GONE until the state first leaves IDLE.
        visibility = View.GONE
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.strokeWidth = strokeWidth
        contentDescription = resources.getString(R.string.content_description_hotspots)
    }

    /**
     * Converts the drawable once and precomputes its centred position; for example, a 24 px bitmap
     * in a 90 px view is drawn at 33,33.
     */
    fun setIcon(drawable: Drawable) {
        icon = BitmapUtils.drawableToBitmap(drawable)
        icon?.let {
            iconLeft = size * 0.5f - it.width * 0.5f
            iconTop = size * 0.5f - it.height * 0.5f
        }
    }

    /** Setting a state animates from the current one; setting the current state does nothing. */
    var state: State
        get() = currentState
        set(newState) {

        // currentState keeps the old state throughout this setter and changes only at the end, so
        // the branches below can test where the transition started.
        if (currentState == newState) {
            return
        }

        visibilityAnimator?.cancel()

        // Leaving IDLE only changes visibility; alpha is already 1 from the constructor default or
        // from resetState.
        if (currentState == State.IDLE) {
            visibility = View.VISIBLE
        }

        when (newState) {
            State.IDLE -> {

                // The pulse stops before the whole view fades to alpha 0. When that fade ends,
                // resetState clears every animator, hides the view and removes the loop listeners.
                // They are added again in that callback so a later BREATHING pulse still repeats.
                growCirclesAnimator.cancel()
                fadeOutCirclesAnimator.cancel()

                createVisibilityAnimator(false).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            resetState()
                            growCirclesAnimator.addListener(LambdaListener { fadeOutCirclesAnimator.start() })
                            fadeOutCirclesAnimator.addListener(LambdaListener { growCirclesAnimator.start() })
                        }
                    })
                    start()
                }.also {
                    visibilityAnimator = it
                }
            }

            State.BREATHING -> {

                // Stop previous selectAnimator if necessary.
                selectAnimator?.cancel()

                // If the selection circle is visible we need to animate it out.
                if (selectAnimator != null) {
                    // The new animator fades the selected circle from whatever alpha it had
                    // reached, over 300 ms, while its radius stays put.
                    selectAnimator = createSelectDisappearAnimator()
                }

                selectAnimator?.start()

                // Start grow animator that will repeat.
                quickFadeAnimator?.cancel()
                // Starting grow begins the loop: when grow ends, its LambdaListener starts the
                // fade-out, which then restarts grow.
                growCirclesAnimator.start()

                if (currentState == State.IDLE || currentState == State.SELECTED) {
                    // The icon always restarts from alpha 0, whatever alpha it currently has.
                    iconFadeInAnimator.start()
                }
            }

            State.SELECTED -> {
                // Every writer of the pulse alphas and the icon alpha is cancelled first, so the
                // quick fade and select animators created next capture stable starting values and
                // become the only writers.
                iconFadeInAnimator.cancel()
                fadeOutCirclesAnimator.cancel()
                growCirclesAnimator.cancel()
                quickFadeAnimator?.cancel()
                quickFadeAnimator = createQuickFadeOutAnimator().also { it.start() }
                selectAnimator?.cancel()
                // The selected circle grows from the inner circle's current radius to 8.43 dp
                // while reaching full opacity, and the icon fades out.
                selectAnimator = createSelectAppearAnimator()
                selectAnimator?.start()
            }
        }

        currentState = newState
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's measure specs, so the view is always size by size pixels.
        setMeasuredDimension(size, size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A fully transparent view, as at the end of the IDLE fade, draws nothing.
        if (alpha == 0f) {
            return
        }

        // Circles are drawn outer, then inner, then selected, so later ones paint over earlier
        // ones.
        paint.color = circleColor

        if (outerCircleAlpha > 0) {
            paint.alpha = outerCircleAlpha
            canvas.drawOval(outerCircleRectF, paint)
        }

        if (innerCircleAlpha > 0) {
            paint.alpha = innerCircleAlpha
            canvas.drawOval(innerCircleRectF, paint)
        }

        if (selectedCircleAlpha > 0) {
            paint.alpha = selectedCircleAlpha
            canvas.drawOval(selectedCircleRectF, paint)
            // The outline reuses the same oval with the foreground color at the selected circle's
            // alpha and the 2 dp stroke, then restores FILL so the next frame's circles are
            // filled.
            paint.color = ColorUtils.setAlphaComponent(foregroundColor, selectedCircleAlpha)
            paint.style = Paint.Style.STROKE
            canvas.drawOval(selectedCircleRectF, paint)
            paint.style = Paint.Style.FILL
        }

        // This allows us to always have circles drawn but not always having an icon drawn.
        icon?.let {

            // The filter recolors the icon and iconAlpha sets its opacity; the filter is cleared
            // afterwards so the next frame's circles are not tinted.
            paint.colorFilter = iconFilter
            paint.alpha = iconAlpha

            canvas.drawBitmap(
                it,
                iconLeft,
                iconTop,
                paint
            )

            paint.colorFilter = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Chains the two pulse animators into an endless loop while the view is attached;
        // resetState removes these listeners on detach.
        growCirclesAnimator.addListener(LambdaListener { fadeOutCirclesAnimator.start() })
        fadeOutCirclesAnimator.addListener(LambdaListener { growCirclesAnimator.start() })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetState()
    }

    private fun createGrowAnimator(): Animator {
        // Inner alpha rises to 153, which is 60 percent of 255, and outer alpha to 76, which is 30
        // percent truncated.
        val alphaInnerAnimator = ValueAnimator.ofInt(0, (255 * 0.6f).toInt())
        alphaInnerAnimator.addUpdateListener {
            innerCircleAlpha = it.animatedValue as Int
        }
        val alphaOuterAnimator = ValueAnimator.ofInt(0, (255 * 0.3f).toInt())
        alphaOuterAnimator.addUpdateListener {
            outerCircleAlpha = it.animatedValue as Int
        }
        val radiusInnerAnimator =
            ValueAnimator.ofFloat(
                5.28f,
                maxInnerRadiusDp
            )
        radiusInnerAnimator.addUpdateListener {
            innerCircleRadius = it.animatedValue as Float
        }
        // The outer circle ends at 22.5 dp, half the 45 dp view size, so it reaches the view's
        // edge.
        val radiusOuterAnimator =
            ValueAnimator.ofFloat(
                4.5f,
                22.5f
            )
        radiusOuterAnimator.addUpdateListener {
            outerCircleRadius = it.animatedValue as Float
        }
        val innerGroup = AnimatorSet().apply {
            playTogether(alphaInnerAnimator, radiusInnerAnimator)
            // The inner circle starts 340 ms after the outer one, so it trails it.
            startDelay = 340
        }
        val outerGroup = AnimatorSet().apply {
            playTogether(alphaOuterAnimator, radiusOuterAnimator)
            startDelay = 0
        }

        // The set's duration and DecelerateInterpolator pass down to the nested groups' children,
        // so each circle grows over 1580 ms and the inner one finishes 340 ms later.
        return AnimatorSet().apply {
            playTogether(innerGroup, outerGroup)
            interpolator = DecelerateInterpolator(3f)
            duration = 1580
        }
    }

    private fun createFadeOutAnimator(): Animator {
        // Fades from the peak alphas that grow reaches and leaves the radii at their maximum; the
        // outer fade starts 120 ms after the inner one and each lasts 1000 ms under the set's
        // duration.
        val alphaInnerAnimator = ValueAnimator.ofInt((255 * 0.6f).toInt(), 0)
        alphaInnerAnimator.addUpdateListener {
            innerCircleAlpha = it.animatedValue as Int
        }
        val alphaOuterAnimator = ValueAnimator.ofInt((255 * 0.3f).toInt(), 0)
        alphaOuterAnimator.addUpdateListener {
            outerCircleAlpha = it.animatedValue as Int
        }
        alphaInnerAnimator.startDelay = 0
        alphaOuterAnimator.startDelay = 80 + 40

        return AnimatorSet().apply {
            playTogether(alphaInnerAnimator, alphaOuterAnimator)
            interpolator = DecelerateInterpolator(3f)
            duration = 1000
        }
    }

    private fun createQuickFadeOutAnimator(): Animator {
        // Starts from the alphas at creation time, so the circles fade out over 300 ms from
        // wherever the pulse was interrupted.
        val alphaInnerAnimator = ValueAnimator.ofInt(innerCircleAlpha, 0)
        alphaInnerAnimator.addUpdateListener {
            innerCircleAlpha = it.animatedValue as Int
        }
        val alphaOuterAnimator = ValueAnimator.ofInt(outerCircleAlpha, 0)
        alphaOuterAnimator.addUpdateListener {
            outerCircleAlpha = it.animatedValue as Int
        }

        return AnimatorSet().apply {
            playTogether(alphaInnerAnimator, alphaOuterAnimator)
            interpolator = DecelerateInterpolator(3f)
            duration = 300
        }
    }

    private fun createSelectAppearAnimator(): Animator {
        val radiusInnerAnimator =
            ValueAnimator.ofFloat(
                innerCircleRadius,
                selectedCircleTargetRadiusDp
            )
        radiusInnerAnimator.addUpdateListener {
            selectedCircleRadius = it.animatedValue as Float
        }
        val alphaInnerAnimator = ValueAnimator.ofInt(selectedCircleAlpha, 255)
        alphaInnerAnimator.addUpdateListener {
            selectedCircleAlpha = it.animatedValue as Int
        }
        val alphaIconAnimator = ValueAnimator.ofInt(iconAlpha, 0)
        alphaIconAnimator.addUpdateListener {
            iconAlpha = it.animatedValue as Int
        }

        return AnimatorSet().apply {
            playTogether(radiusInnerAnimator, alphaInnerAnimator, alphaIconAnimator)
            interpolator = DecelerateInterpolator(3f)
            duration = 300
        }
    }

    private fun createSelectDisappearAnimator(): Animator {
        // Only the alpha animates, so the selected circle fades in place at its last radius.
        val alphaInnerAnimator = ValueAnimator.ofInt(selectedCircleAlpha, 0)
        alphaInnerAnimator.addUpdateListener {
            selectedCircleAlpha = it.animatedValue as Int
        }
        alphaInnerAnimator.duration = 300
        alphaInnerAnimator.interpolator = DecelerateInterpolator(3f)
        return alphaInnerAnimator
    }

    private fun createVisibilityAnimator(visible: Boolean): ObjectAnimator {
        // Animates the View alpha property. Auto-cancel stops any other ObjectAnimator already
        // running on this view's alpha when this one starts.
        return ObjectAnimator.ofFloat(
            this,
            "alpha",
            if (visible) 1f else 0f
        ).apply {
            setAutoCancel(true)
            duration = 300
        }
    }

    /**
     * Listeners are removed before the cancels because cancel also reports onAnimationEnd, and the
     * IDLE fade-out listener would otherwise call back into this method.
     */
    internal fun resetState() {

        growCirclesAnimator.removeAllListeners()
        fadeOutCirclesAnimator.removeAllListeners()

        iconFadeInAnimator.cancel()
        quickFadeAnimator?.cancel()
        growCirclesAnimator.cancel()
        fadeOutCirclesAnimator.cancel()

        selectAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }.also { selectAnimator = null }

        visibilityAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }.also { visibilityAnimator = null }

        iconAlpha = 0
        innerCircleAlpha = 0
        outerCircleAlpha = 0
        selectedCircleAlpha = 0

        innerCircleRadius = 0f
        outerCircleRadius = 0f

        currentState = State.IDLE
        // Alpha goes back to 1 because a later move out of IDLE only changes visibility, and
        // onDraw draws nothing at alpha 0.
        alpha = 1f
        visibility = View.GONE
    }

    /**
     * Runs onEnd only when the animation finished without a cancel. Animator.cancel also delivers
     * onAnimationEnd, so without the flag, cancelling one pulse animator would start the other.
     * The flag resets on each start, so one listener serves every run.
     */
    class LambdaListener(private val onEnd: () -> Any) : AnimatorListenerAdapter() {

        private var canceled = false

        override fun onAnimationStart(animation: Animator) {
            canceled = false
        }

        override fun onAnimationCancel(animation: Animator) {
            canceled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!canceled) {
                onEnd()
            }
        }
    }
}

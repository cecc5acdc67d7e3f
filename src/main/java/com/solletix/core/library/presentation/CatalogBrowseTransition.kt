/*
 * Animates a change between two fragments that share one container. animateTransition adds the
 * incoming fragment when presenting, then perform builds an AnimatorSet chosen by TransitionType:
 * horizontal slides for sibling, push and push-back, vertical slides for child and parent, and a
 * fading black overlay for every non-sibling type. A listener on the set removes the outgoing or
 * rolled-back fragment and the overlay, then tells the TransitionContext whether the animation
 * finished.
 */
package com.solletix.core.library.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

class CatalogBrowseTransition(
    val present: Boolean,
    val transitionType: TransitionType
) : AnimatedTransition() {


    override fun animateTransition(context: TransitionContext?): Animator? {
        val container = context!!.container
        if (present) {
            context.fragmentManager.beginTransaction()
                .add(container.id, context.toFragment!!)
                .commit()
            // Applies the add synchronously so the new fragment is in place before perform reads
            // the context's views.
            context.fragmentManager.executePendingTransactions();
        }
        return perform(context, transitionType)
    }

    /**
     * Returns the started set, or null when nothing is animated. The roles swap with present: when
     * presenting, toView is appearing; when dismissing, fromView is appearing and toView is
     * disappearing.
     */
    private fun perform(context: TransitionContext, transitionType: TransitionType): Animator? {
        val container = context.container
        val fromView = context.fromView
        val toView = context.toView
        // Without animation or an incoming view, control drops to the immediate finish at the end.
        if (context.isAnimated && toView != null) {
            val appearing = if (present) toView else fromView
            val disappearing = if (present) fromView else toView
            val animatorSet = AnimatorSet()
            animatorSet.duration = getTransitionDuration(context )

            // Sibling transitions slide without dimming; all others dim the view underneath
            val dimView = if (transitionType is TransitionType.SiblingTransition) null else View(container.context)
            dimView?.let {
                    it.setBackgroundColor(Color.BLACK)
                    it.alpha = dimmedAlpha
                    // Inserting at appearing's index puts the overlay directly beneath it in
                    // drawing order.
                    container.addView(it, container.indexOfChild(appearing))
                }

            if (transitionType is TransitionType.SiblingTransition) {
                val xDirection = transitionType.direction.xCoefficient
                // Example with Right (coefficient 1) and a 1080 px container: appearing moves from
                // 1080 to 0 while disappearing moves from 0 to -1080, so both travel leftward;
                // Left flips the signs.
                val appearProperty = ObjectAnimator.ofFloat(appearing, "translationX", xDirection * container.measuredWidth.toFloat(), 0f)
                appearProperty.interpolator = AccelerateDecelerateInterpolator()
                val disappearProperty = ObjectAnimator.ofFloat(
                    disappearing,
                    "translationX",
                    0f,
                    -1 * xDirection * container.measuredWidth.toFloat()
                )
                disappearProperty.interpolator = AccelerateDecelerateInterpolator()
                animatorSet.playTogether(appearProperty, disappearProperty)
            } else if (transitionType is TransitionType.ChildTransition) {

                val appearProperty =
                    ObjectAnimator.ofFloat(disappearing, "translationY", container
                        .translationY, container.measuredHeight.toFloat())
                appearProperty.interpolator = AccelerateDecelerateInterpolator()


                val opacity = ObjectAnimator.ofFloat(dimView, "alpha", 0f, dimmedAlpha )
                opacity.interpolator = LinearInterpolator()
                opacity.duration = getTransitionDuration(context)

                val appearScaleX = ObjectAnimator.ofFloat(disappearing, "scaleX", 1f, 0.98f)
                val appearScaleY = ObjectAnimator.ofFloat(disappearing, "scaleY", 1f, 0.98f)
                appearScaleX.interpolator = AccelerateDecelerateInterpolator()
                appearScaleY.interpolator = AccelerateDecelerateInterpolator()
                // Moves appearing one container height down up front, matching the start of its
                // slide up to 0.
                appearing?.translationY = container.measuredHeight.toFloat()
                val disappearProperty =
                    ObjectAnimator.ofFloat(appearing, "translationY", container.measuredHeight.toFloat(), 0f)
                disappearProperty.interpolator = AccelerateDecelerateInterpolator()
                disappearProperty.duration = getTransitionDuration(context)


                disappearProperty.addUpdateListener {
                    Log.d("tabAnimXYZY", it.animatedValue.toString())
                }
                // This branch plays only the upward slide of appearing and the overlay fade from 0
                // to dimmedAlpha.
                animatorSet.playTogether(disappearProperty, opacity)

            } else if (transitionType is TransitionType.ParentTransition) {

                // Slides appearing, which on dismissal is the outgoing view, from the container's
                // translationY down to its height while the overlay fades out.
                val appearProperty =
                    ObjectAnimator.ofFloat(appearing, "translationY", container
                        .translationY, container.measuredHeight.toFloat())
                appearProperty.interpolator = AccelerateDecelerateInterpolator()


                val opacity = ObjectAnimator.ofFloat(dimView, "alpha", dimmedAlpha, 0f )
                opacity.interpolator = LinearInterpolator()
                opacity.duration = getTransitionDuration(context)

                appearProperty.duration = getTransitionDuration(context)
                animatorSet.playTogether(appearProperty, opacity)


            } else if (transitionType is TransitionType.PushTransition) {

                // Push slides appearing in from the right edge while the overlay darkens; PushBack
                // reverses both, moving appearing from 0 out to the width.
                val disappearProperty = ObjectAnimator.ofFloat(appearing, "translationX", container.measuredWidth.toFloat(), 0f)
                disappearProperty.interpolator = AccelerateDecelerateInterpolator()
                disappearProperty.duration = getTransitionDuration(context)

                val opacity = ObjectAnimator.ofFloat(dimView, "alpha", 0f, dimmedAlpha)
                opacity.interpolator = LinearInterpolator()
                opacity.duration = getTransitionDuration(context)

                animatorSet.playTogether(disappearProperty, opacity)
            } else if (transitionType is TransitionType.PushBackTransition) {

                val appearProperty = ObjectAnimator.ofFloat(appearing, "translationX", 0f, container.measuredWidth.toFloat())
                appearProperty.interpolator = AccelerateDecelerateInterpolator()


                appearProperty.duration = getTransitionDuration(context)

                val opacity = ObjectAnimator.ofFloat(dimView, "alpha", dimmedAlpha, 0f)
                opacity.interpolator = LinearInterpolator()
                opacity.duration = getTransitionDuration(context)

                animatorSet.playTogether(appearProperty, opacity)
            }
            val dimViewToRemove = dimView

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                // onAnimationEnd also runs after a cancel, so this flag tells cleanUp and
                // completeTransition which outcome happened.
                var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    cleanUp()
                    context.completeTransition(!canceled)

                }

                // A canceled presentation removes the fragment added in animateTransition, and a
                // finished dismissal removes the outgoing fragment. Other cases keep the
                // fragments, and the overlay is removed in every case.
                private fun cleanUp() {
                    if (canceled && present) {
                        context.fragmentManager.beginTransaction()
                            .remove(context.toFragment!!)
                            .commit()
                    } else if (!canceled && !present) {
                        context.fragmentManager.beginTransaction()
                            .remove(context.fromFragment!!)
                            .commit()
                    }

                    if (dimViewToRemove != null) {
                        container.removeView(dimViewToRemove)
                    }

                }
            })

            animatorSet.start()
            return animatorSet
        }

        // Without animation, a dismissal still removes the outgoing fragment, and success is
        // always reported.
        if (!present) context.fromFragment?.let { context.fragmentManager.beginTransaction().remove(it).commit() }
        context.completeTransition(true)
        return null
    }

    /**
     * Set by the client for each navigation; only SiblingTransition carries data, the Direction
     * that gives the sign of horizontal travel.
     */
    sealed class TransitionType {
        class SiblingTransition(var direction: Direction) : TransitionType()
        class PushTransition : TransitionType()
        class PushBackTransition : TransitionType()
        class ChildTransition : TransitionType()
        class ParentTransition : TransitionType()
    }

    sealed class Direction(var xCoefficient: Int) {
        object Left : Direction(-1)
        object Right : Direction(1)
    }

    override fun getTransitionDuration(context: TransitionContext): Long {
        return 500
    }
    /**
     * Full opacity of the black overlay; the non-sibling types animate between 0 and this value.
     */
    val dimmedAlpha = 0.6f
}

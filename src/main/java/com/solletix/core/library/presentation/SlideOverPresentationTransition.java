/*
 * Slides a fragment's view in from, or out to, one edge of the container, along the axis given by
 * Direction. An entering transition first adds the incoming fragment to the container, then moves
 * its view from one container-length away back to zero translation. A leaving transition moves the
 * outgoing view one container-length away and removes its fragment once the animation ends without
 * being cancelled. The AnimatorSet is handed to TransitionContext.completeTransition, so its end
 * reports success or cancellation to the context's callbacks.
 */
package com.solletix.core.library.presentation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.solletix.core.library.util.F;

/**
 * Performs an animated transition for slide over presentations
 */
public class SlideOverPresentationTransition extends AnimatedTransition {

    public Direction direction;

    public enum Direction {
        BOTTOM,
        RIGHT;

        /**
         * Gives the unit direction of the off-screen offset: the x and y components multiply the
         * container's measured width and height, so BOTTOM yields a Y offset of the full height
         * and no X offset.
         */
        public int[] movementVector() {
            switch (this) {
                case BOTTOM:    return new int[]{0, 1};
                case RIGHT:     return new int[]{1, 0};
            }
            // Reached only for a constant without a case above; the compiler needs a statement
            // after the switch.
            throw new AssertionError("Direction of " + toString() + " could not be determined.");
        }
    }

    public boolean isEnterTransition;

    public SlideOverPresentationTransition(Direction direction, boolean isEnterTransition) {
        this.direction = direction;
        this.isEnterTransition = isEnterTransition;
    }

    @Override
    public long getTransitionDuration(TransitionContext transitionContext) {
        // Milliseconds, used only when the context is animated; otherwise the set runs with
        // duration 0.
        return 600;
    }

    @Override
    public Animator animateTransition(final TransitionContext transitionContext) {
        final int[] movementVec = direction.movementVector();

        ViewGroup container = transitionContext.getContainer();

        // Any to-fragment is attached synchronously, even on a leaving transition, so its view
        // exists before it is looked up and animated.
        if (transitionContext.getToFragment() != null) {
            transitionContext.getFragmentManager()
                .beginTransaction()
                .add(container.getId(), transitionContext.getToFragment())
                .commit();
            transitionContext.getFragmentManager()
                .executePendingTransactions();
        }

        // Enter animates the incoming view and exit the outgoing one; if that fragment is absent,
        // the view stays null.
        View view = null;
        if (isEnterTransition && transitionContext.getToFragment() != null)
            view = transitionContext.getToFragment().getView();
        else if (!isEnterTransition && transitionContext.getFromFragment() != null)
            view = transitionContext.getFromFragment().getView();

        // Raises the animated view above its siblings, such as the dim view a controller added.
        F.ifSome(view, View::bringToFront);

        ObjectAnimator moveAnimatorX;
        ObjectAnimator moveAnimatorY;

        if (isEnterTransition) {
            // For example, entering from BOTTOM in a 1920-pixel-tall container, translationY runs
            // from 1920 to 0 while translationX runs from 0 to 0.
            moveAnimatorX = ObjectAnimator.ofFloat(view, "translationX", container.getMeasuredWidth() * movementVec[0], 0);
            moveAnimatorY = ObjectAnimator.ofFloat(view, "translationY", container.getMeasuredHeight() * movementVec[1], 0);
        }
        else {
            // With a single value, each animator starts from the view's current translation, so an
            // exit that interrupts an enter continues from where the view is.
            moveAnimatorX = ObjectAnimator.ofFloat(view, "translationX", container.getMeasuredWidth() * movementVec[0]);
            moveAnimatorY = ObjectAnimator.ofFloat(view, "translationY", container.getMeasuredHeight() * movementVec[1]);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(transitionContext.isAnimated() ? getTransitionDuration(transitionContext) : 0);

        if (isEnterTransition)
            animatorSet.setInterpolator(new LinearOutSlowInInterpolator());
        else
            animatorSet.setInterpolator(new FastOutSlowInInterpolator());

        // Registers the completion listener before any other listener, so the context's callbacks
        // run before the fragment removal below.
        transitionContext.completeTransition(animatorSet);

        animatorSet.playTogether(moveAnimatorX, moveAnimatorY);
        animatorSet.start();
        // Only leaving transitions remove their fragment; an enter leaves the added fragment in
        // place.
        if (!isEnterTransition) {
            animatorSet.addListener(new AnimatorListenerAdapter() {

                boolean cancelled = false;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A destroyed FragmentManager cannot commit a transaction, so removal is
                    // skipped and only logged.
                    if (transitionContext.getFragmentManager().isDestroyed())
                        Log.i("HS", "Could not remove fragment after a slide-over presentation transition because the FragmentManager has been destroyed. This happens if the transition took place inside a fragment that was removed as a whole. This is usually not a problem because the fragment will disappear with its parent.");
                    else if (!cancelled)
                        transitionContext.getFragmentManager()
                            .beginTransaction()
                            .remove(transitionContext.getFromFragment())
                            .commit();
                }
            });
        }
        return animatorSet;
    }
}

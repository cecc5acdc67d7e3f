package com.solletix.core.library.presentation;

import android.animation.Animator;

/**
 * One animated change between fragments in a container: it adds or removes the fragments of the
 * transition context, animates their views and reports completion to the context.
 */
public abstract class AnimatedTransition {

    /**
     * Performs the transition. It must call {@link TransitionContext#completeTransition} when done.
     *
     * @return the animator that runs the transition, or null when it finished at once
     */
    public abstract Animator animateTransition(TransitionContext transitionContext);

    public abstract long getTransitionDuration(TransitionContext transitionContext);

    /**
     * Called after the transition completed ({@code true}) or was cancelled ({@code false}).
     */
    public void animationEnded(boolean transitionCompleted) {
    }
}

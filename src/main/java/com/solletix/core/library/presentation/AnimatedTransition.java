package com.solletix.core.library.presentation;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * One animated change between fragments in a container: it adds or removes the fragments of the
 * transition context, animates their views and reports completion to the context.
 */
public abstract class AnimatedTransition {

    private final List<Action1<Boolean>> animationEndedCallbacks = new ArrayList<>();

    /**
     * Performs the transition. It must call {@link TransitionContext#completeTransition} when done.
     *
     * @return the animator that runs the transition, or null when it finished at once
     */
    public abstract Animator animateTransition(TransitionContext transitionContext);

    public abstract long getTransitionDuration(TransitionContext transitionContext);

    /**
     * Runs the callback once, when the transition has completed ({@code true}) or was cancelled
     * ({@code false}).
     */
    protected void addOnAnimationEnded(Action1<Boolean> callback) {
        animationEndedCallbacks.add(callback);
    }

    /**
     * Called after the transition completed ({@code true}) or was cancelled ({@code false}); runs
     * the registered callbacks in order, then forgets them.
     */
    public void animationEnded(boolean transitionCompleted) {
        List<Action1<Boolean>> callbacks = new ArrayList<>(animationEndedCallbacks);
        animationEndedCallbacks.clear();
        for (Action1<Boolean> callback : callbacks) {
            callback.call(transitionCompleted);
        }
    }
}

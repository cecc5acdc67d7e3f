/*
 * Runs one transition. The presentation controller's will-begin hook is called first so it can
 * queue extra animators; those animators are then played as one set with the transition's duration
 * while the AnimatedTransition starts its own animator. Completion flows back through the shared
 * TransitionContext.Impl, whose callbacks call the controller's did-end hook and the transition's
 * animationEnded. end forces every animator to finish, which is how a running transition is cut
 * short.
 */
package com.solletix.core.library.presentation;

import android.animation.Animator;
import android.animation.AnimatorSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Coordinates animations between the transition controller, animated transition and presentation controller
 */
public interface TransitionCoordinator {

    /** Adds animators to be played together with the transition. Their duration and start delay are
     *  multiplied by those of the transition.
     */
    void animateAlongsideTransition(Animator... animators);

    TransitionContext getContext();

    class Impl implements TransitionCoordinator {

        private final AnimatedTransition animatedTransition;
        private final TransitionContext.Impl context;

        /**
         * Filled by animateAlongsideTransition, normally from the controller's will-begin hooks;
         * only animators added before start are played.
         */
        private final List<Animator> alongSideAnimators;

        private Animator transitionAnimator;

        public Impl(TransitionContext.Impl transitionContext, AnimatedTransition animatedTransition) {
            this.animatedTransition = animatedTransition;
            this.context = transitionContext;

            alongSideAnimators = new ArrayList<>();
        }

        @Override
        public void animateAlongsideTransition(Animator... animators) {
            alongSideAnimators.addAll(Arrays.asList(animators));
        }

        @Override
        public TransitionContext.Impl getContext() {
            return context;
        }

        public void start() {
            this.start(null, false);
        }

        /**
         * The will-begin hook must run before the set is built below, or the controller's
         * animators would not be part of it. The controller is optional: replace passes none, so
         * only the animated transition runs.
         */
        public void start(@Nullable PresentationController presentationController, boolean willAppear) {
            if (presentationController != null) {
                if (!willAppear) {
                    // Will disappear
                    presentationController.onExitTransitionWillBegin(this);
                }
                else {
                    // Will appear
                    presentationController.onEnterTransitionWillBegin(this);
                }

                context.addOnCompleteTransitionCallback(b -> {
                    transitionDidComplete(presentationController, willAppear, b);
                });
            }

            // Registered after the controller's callback, so the controller's did-end hook runs
            // before animationEnded.
            context.addOnCompleteTransitionCallback(animatedTransition::animationEnded);

            AnimatorSet alongsideAnimatorSet = new AnimatorSet();
            // AnimatorSet.setDuration applies to every child, so the alongside animators end with
            // the slide: 600 ms for the slide-over transition, or 0 when not animated.
            alongsideAnimatorSet.setDuration(context.isAnimated() ? animatedTransition.getTransitionDuration(context) : 0);
            for (Animator animator : alongSideAnimators) {
                animator.setDuration(animator.getDuration() * alongsideAnimatorSet.getDuration());
                // The set's start delay is never set, so it is 0 and every alongside animator
                // starts without delay.
                animator.setStartDelay(animator.getStartDelay() * alongsideAnimatorSet.getStartDelay());
            }
            alongsideAnimatorSet.playTogether(alongSideAnimators);
            alongsideAnimatorSet.start();

            // Kept so that end can finish it; the transition registers the context's completion
            // listener on this animator itself.
            transitionAnimator = animatedTransition.animateTransition(context);
        }

        /**
         * Ending a running animator fires its end listeners, so the context's completion callbacks
         * run now and report success.
         */
        public void end() {
            for (Animator animator : alongSideAnimators)
                animator.end();

            if (transitionAnimator != null)
                transitionAnimator.end();
        }

        private void transitionDidComplete(PresentationController presentationController, boolean willAppear, boolean didComplete) {
            if (!willAppear) {
                presentationController.onExitTransitionDidEnd(didComplete);
            } else {
                presentationController.onEnterTransitionDidEnd(didComplete);
            }
        }
    }
}

/*
 * Presents a fragment as an overlay in a container and supplies the matching animations.
 * Transition's enter path adds the fragment and scales it from 1.24 times its size down to normal
 * while it fades in; its exit path scales the outgoing view up to about 1.32 times while it fades
 * out, then removes the fragment. When an animated exit begins, the controller springs the
 * container's first child from 0.84 back to full size. Saving and restoring state do nothing, and
 * replacing builds a new controller on the same container.
 */
package com.solletix.core.library.presentation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.solletix.core.SolletixApplication;
import com.solletix.core.library.stores.StoreTheme;

import javax.inject.Inject;

public class OverlayPresentationController extends PresentationController {

    /**
     * Duration of both transitions; the exit fade splits it into a 120 ms delay plus 480 ms.
     */
    public static final long OVERLAY_TRANSITION_DURATION = 600;

    @SuppressWarnings("WeakerAccess")
    public static class Transition extends AnimatedTransition {

        private final boolean isEnterTransition;
        /**
         * Holds the running AnimatorSet and is cleared when it ends.
         */
        private AnimatorSet animator;

        @Inject
        StoreTheme storeTheme;

        Transition(boolean isEnterTransition) {
            this.isEnterTransition = isEnterTransition;
            // Fills storeTheme at construction, so the exit path can read the theme colour.
            SolletixApplication.getComponent().inject(this);
        }

        @Override
        public Animator animateTransition(TransitionContext transitionContext) {
            return isEnterTransition ? animateEnterTransition(transitionContext) : animateExitTransition(transitionContext);
        }

        private Animator animateEnterTransition(TransitionContext ctx) {

            ViewGroup containerView = ctx.getContainer();
            // With no fragment to show, the transition fails at once and nothing is added.
            if (ctx.getToFragment() == null) {
                ctx.completeTransition(false);
                return null;
            }

            FragmentTransaction transaction = ctx.getFragmentManager().beginTransaction();
            transaction.add(containerView.getId(), ctx.getToFragment());
            transaction.commit();
            // Runs the add now so the fragment's view exists before getToView() is read and
            // animated.
            ctx.getFragmentManager().executePendingTransactions();

            View toView = ctx.getToView();

            ObjectAnimator openingXExpand = ObjectAnimator.ofFloat(toView, "scaleX", 1.24f, 1f);
            ObjectAnimator openingYExpand = ObjectAnimator.ofFloat(toView, "scaleY", 1.24f, 1f);
            ObjectAnimator openingFade = ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f);

            animator = new AnimatorSet();
            // A non-animated enter still goes through the AnimatorSet, with duration 0, so its end
            // callbacks run the same way.
            animator.setDuration(ctx.isAnimated() ? getTransitionDuration(ctx) : 0);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.playTogether(openingXExpand, openingYExpand, openingFade);
            addOnAnimationEnded(completed -> animator = null);
            ctx.completeTransition(animator);
            animator.start();
            return animator;
        }

        private Animator animateExitTransition(TransitionContext ctx) {

            if (ctx.getFromFragment() == null) {
                ctx.completeTransition(false);
                return null;
            }

            View fromView = ctx.getFromView();
            // The container's own background is kept and restored when the animation ends, whether
            // or not it completed.
            final Drawable oldBackground = ctx.getContainer().getBackground();

            // During the exit the container shows the theme's product background colour behind the
            // fading view.
            ctx.getContainer().setBackgroundColor(storeTheme.productBackgroundColor());

            addOnAnimationEnded(completed -> ctx.getContainer().setBackground(oldBackground));

            ObjectAnimator closingXExpand = ObjectAnimator.ofFloat(fromView, "scaleX", 1f, 1.3199999f);
            ObjectAnimator closingYExpand = ObjectAnimator.ofFloat(fromView, "scaleY", 1f, 1.3199999f);
            ObjectAnimator closingFade = ObjectAnimator.ofFloat(fromView, "alpha", 1f, 0f);

            closingXExpand.setDuration(ctx.isAnimated() ? getTransitionDuration(ctx) : 0);
            closingXExpand.setInterpolator(new LinearOutSlowInInterpolator());
            closingYExpand.setDuration(ctx.isAnimated() ? getTransitionDuration(ctx) : 0);
            closingYExpand.setInterpolator(new LinearOutSlowInInterpolator());
            // The fade starts later but ends together with the scale: 600 * 0.20 = 120 ms delay
            // plus 600 * 0.80 = 480 ms of fade comes to 600 ms.
            closingFade.setStartDelay(ctx.isAnimated() ? (long) (getTransitionDuration(ctx) * .20) : 0);
            closingFade.setDuration(ctx.isAnimated() ? (long) (getTransitionDuration(ctx) * .80) : 0);
            closingFade.setInterpolator(new DecelerateInterpolator());

            animator = new AnimatorSet();
            animator.playTogether(closingXExpand, closingYExpand, closingFade);
            // The fragment is removed only when the animation completed; a cancelled exit leaves
            // it in place.
            addOnAnimationEnded(completed -> {
                if (completed) {
                    ctx.getFragmentManager()
                            .beginTransaction()
                            .remove(ctx.getFromFragment())
                            .commit();
                }
                animator = null;
            });
            ctx.completeTransition(animator);
            animator.start();
            return animator;
        }

        @Override
        public long getTransitionDuration(TransitionContext transitionContext) {
            return OVERLAY_TRANSITION_DURATION;
        }
    }

    private static final float SCALE = 0.08f;

    public OverlayPresentationController(ViewGroup container, Fragment fragment) {
        super(container, fragment);
    }

    @Override
    public void onEnterTransitionWillBegin(TransitionCoordinator coordinator) {

    }

    @Override
    public void onEnterTransitionDidEnd(boolean wasCancelled) {
    }

    @Override
    public void onExitTransitionWillBegin(TransitionCoordinator coordinator) {
        // Non-animated exits skip the spring, so the child keeps its current scale.
        if(coordinator.getContext().isAnimated()) {
            // Index 0 is the child drawn first, beneath any later children; the cast requires it
            // to be a ViewGroup.
            final ViewGroup lastViewInContainer = (ViewGroup) getContainer().getChildAt(0);

            Spring spring = SpringSystem.create().createSpring();
            // Rebound tension 100 and friction 14 set how quickly and how springily the value
            // settles.
            spring.setSpringConfig(new SpringConfig(100, 14));
            // start scaled down and spring back to full size
            spring.setCurrentValue(0.8400000333786011);
            spring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    lastViewInContainer.setScaleX((float) spring.getCurrentValue());
                    lastViewInContainer.setScaleY((float) spring.getCurrentValue());
                }
            });

            // Setting the end value starts the spring; each update writes the same value to both
            // scales until it rests at 1.
            spring.setEndValue(1);
        }
    }

    @Override
    public void onExitTransitionDidEnd(boolean wasCancelled) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public PresentationController replacing(Fragment newFragment) {
        // Keeps this container and presents the new fragment in the same overlay style.
        return new OverlayPresentationController(getContainer(), newFragment);
    }
}

/*
 * Runs a fragment transition in a container. animateTransition first commits the incoming fragment
 * when presenting, then animates the moving view with the animator from createAnimator. On end or
 * cancel it calls finish, which removes a fragment where needed and reports the outcome to the
 * context. Subclasses change only the motion by overriding createAnimator.
 */
package com.solletix.core.library.presentation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Slides the presented fragment in from the given side, or slides the dismissed fragment out to
 * it. Presenting adds the incoming fragment; a finished dismissal removes the outgoing one.
 */
public class DefaultAnimatedTransition extends AnimatedTransition {

    /**
     * Each constant is a unit vector of signs; createAnimator multiplies it by the container size,
     * so RIGHT on a 1080-wide container starts or ends at translationX 1080.
     */
    public enum Direction {
        RIGHT(1, 0),
        LEFT(-1, 0),
        BOTTOM(0, 1),
        TOP(0, -1);

        final int x;
        final int y;

        Direction(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    protected final boolean isPresenting;
    protected final Direction direction;

    public DefaultAnimatedTransition(boolean isPresenting, Direction direction) {
        this.isPresenting = isPresenting;
        this.direction = direction;
    }

    @Override
    public long getTransitionDuration(TransitionContext transitionContext) {
        return 300;
    }

    @Override
    public Animator animateTransition(final TransitionContext context) {
        final ViewGroup container = context.getContainer();
        if (isPresenting && context.getToFragment() != null) {
            context.getFragmentManager()
                    .beginTransaction()
                    .add(container.getId(), context.getToFragment())
                    .commit();
            // Running the transaction at once lets the added fragment create its view before
            // getToView is read below.
            context.getFragmentManager().executePendingTransactions();
        }

        View view = isPresenting ? context.getToView() : context.getFromView();
        // With no view to move, the transition counts as finished at once and returns null, as the
        // base class contract allows.
        if (view == null) {
            finish(context, true);
            return null;
        }
        // Raised above its siblings so the moving view is drawn over the other fragment.
        view.bringToFront();

        Animator animator = createAnimator(view, container);
        // Without animation the duration is 0, yet the animator still starts and ends through the
        // listener, so cleanup takes the same path.
        animator.setDuration(context.isAnimated() ? getTransitionDuration(context) : 0);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel too, so this flag turns that
            // end into a cancelled outcome.
            boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish(context, !canceled);
            }
        });
        animator.start();
        return animator;
    }

    /**
     * Moves the view between its place and one container size off towards the direction.
     */
    protected Animator createAnimator(View view, ViewGroup container) {
        float offX = container.getWidth() * direction.x;
        float offY = container.getHeight() * direction.y;
        // Presenting with BOTTOM in an 800-high container animates translationY from 800 to 0;
        // dismissing animates 0 to 800, and the axis with a 0 sign stays at 0.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, isPresenting ? offX : 0, isPresenting ? 0 : offX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, isPresenting ? offY : 0, isPresenting ? 0 : offY));
    }

    /**
     * A cancelled presentation drops the added fragment; a finished dismissal drops the outgoing
     * one. Then the context learns the outcome.
     */
    private void finish(TransitionContext context, boolean finished) {
        // Transactions are skipped on a destroyed manager, but the context still learns the
        // outcome.
        if (!context.getFragmentManager().isDestroyed()) {
            if (!finished && isPresenting && context.getToFragment() != null) {
                context.getFragmentManager().beginTransaction().remove(context.getToFragment()).commit();
            } else if (finished && !isPresenting && context.getFromFragment() != null) {
                context.getFragmentManager().beginTransaction().remove(context.getFromFragment()).commit();
            }
        }
        context.completeTransition(finished);
    }
}

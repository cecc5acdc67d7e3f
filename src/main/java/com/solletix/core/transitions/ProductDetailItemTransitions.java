/*
 * Builds the transition sets for switching a product detail item between layout states, along with
 * a listener that puts a view's height back once a transition stops. getStateChangeTransition
 * combines a fade-out, a bounds change, an image transform and a delayed fade-in. State 1 gets
 * different timings and fade-out exclusions from every other state. RestoringAnimationListener
 * holds a view and a target height and reapplies that height when the transition ends or is
 * cancelled.
 */
package com.solletix.core.transitions;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.solletix.core.R;

public class ProductDetailItemTransitions {
    /**
     * currentState 1 picks one timing set, and any other value, including 0 or a negative, picks
     * the other; all transitions in the set run together, which is the TransitionSet default.
     */
    public Transition getStateChangeTransition(int currentState) {
        final TransitionSet transitions = new TransitionSet();

        if (currentState == 1) {
            // A fast 100 ms fade-out that leaves the gallery indicator and the annotated image
            // container visible while the bounds change.
            final Fade out = new Fade(Fade.OUT);
            out.setDuration(100);
            out.excludeTarget(R.id.gallery_indicator, true);
            out.excludeTarget(R.id.annotated_image_container, true);
            transitions.addTransition(out);

            ChangeBounds change = new ChangeBounds();
            change.setInterpolator(new DecelerateInterpolator(2.5f));
            change.setDuration(600);
            transitions.addTransition(change);

            ChangeImageTransform changeIt = new ChangeImageTransform();
            changeIt.setInterpolator(new DecelerateInterpolator(2.0f));
            changeIt.setDuration(500);
            transitions.addTransition(changeIt);

            final Fade in = new Fade(Fade.IN);
            // The fade-in starts at 320 ms and ends at 470 ms, before the 500 ms image transform
            // and the 600 ms bounds change finish.
            in.setStartDelay(320);
            in.setDuration(150);
            transitions.addTransition(in);

        } else {
            // A shorter 50 ms fade-out that spares the secondary page container.
            Fade fade = new Fade(Fade.OUT);
            fade.excludeTarget(R.id.detail_item_secondary_page_container, true);
            fade.setDuration(50);
            transitions.addTransition(fade);

            ChangeBounds change = new ChangeBounds();
            change.setInterpolator(new DecelerateInterpolator(2.5f));
            change.setDuration(600);
            transitions.addTransition(change);

            ChangeImageTransform changeIt = new ChangeImageTransform();
            changeIt.setInterpolator(new DecelerateInterpolator(2.0f));
            changeIt.setDuration(500);
            transitions.addTransition(changeIt);

            final Fade in = new Fade(Fade.IN);
            // This fade-in sets no duration of its own, so after its 250 ms delay it takes the
            // set's duration or the platform default.
            in.setStartDelay(250);
            transitions.addTransition(in);
        }

        return transitions;
    }

    /**
     * Resets a view's height to a fixed value whether the transition finishes or is cancelled, so
     * the view ends with that height either way.
     */
    public static class RestoringAnimationListener implements Transition.TransitionListener {
        private final View view;
        private final int height;

        public RestoringAnimationListener(View view, int height) {
            this.view = view;
            this.height = height;
        }

        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {
            restoreLayout();
        }

        @Override
        public void onTransitionCancel(Transition transition) {
            restoreLayout();
        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }

        private void restoreLayout() {
            final ViewGroup.LayoutParams lp = this.view.getLayoutParams();

            if (lp == null) {
                // A view without layout params is treated as a usage error and is not skipped
                // silently.
                throw new IllegalStateException("No layoutParams set on view. Must be Viewgroup.LayoutParams");
            }

            lp.height = this.height;
            // Setting the params again makes the view request a new layout with the restored
            // height.
            this.view.setLayoutParams(lp);
        }
    }
}

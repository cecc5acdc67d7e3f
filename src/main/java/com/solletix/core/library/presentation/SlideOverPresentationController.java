/*
 * Gives a slide-over presentation its backdrop. While the presented fragment slides in, the
 * container's first child shrinks to 95% and a black view fades to 60% opacity over it, and on
 * exit both are reversed. The animators are handed to the TransitionCoordinator so they run
 * alongside the slide, and the did-end hooks remove the dim view once it is no longer needed. The
 * dim view is created lazily and passed to the replacing controller, so a swapped fragment keeps
 * the same backdrop.
 */
package com.solletix.core.library.presentation;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

/**
 * Controls the slide over presentation by scaling and dimming the content below it
 */
public class SlideOverPresentationController extends PresentationController {

    /**
     * Black overlay added to the container on first use; it stays null until a transition begins.
     */
    private View dimView;

    public SlideOverPresentationController(ViewGroup container, Fragment presentedFragment) {
        super(container, presentedFragment);
    }

    /**
     * Used by replacing to share an existing dim view instead of adding a second one.
     */
    private SlideOverPresentationController(ViewGroup container, Fragment presentedFragment, View dimView) {
        super(container, presentedFragment);
        this.dimView = dimView;
    }

    @Override
    public void onEnterTransitionWillBegin(TransitionCoordinator transitionCoordinator) {
        // Animate the first subview (contentView) of the container
        ViewGroup contentView = (ViewGroup) getContainer().getChildAt(0);

        // Adds the dim view as the container's last child, above the content. The enter hook runs
        // before the transition adds the fragment and brings its view to front, so the fragment
        // ends up above the dim view.
        setUpDimViewIfNeeded();

        // Single-value animators start from the view's current values, so a repeated enter starts
        // from wherever the content already is.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(contentView, "scaleX", .95F);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(contentView, "scaleY", .95F);
        ObjectAnimator dimAppearAnimator = ObjectAnimator.ofFloat(dimView, "alpha", .6F);

        scaleAnimatorX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimatorY.setInterpolator(new AccelerateDecelerateInterpolator());
        dimAppearAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // These durations are rewritten when the coordinator plays the animators in its set,
        // because an AnimatorSet's duration applies to every child.
        scaleAnimatorX.setDuration(700);
        scaleAnimatorY.setDuration(700);
        dimAppearAnimator.setDuration(700);

        transitionCoordinator.animateAlongsideTransition(scaleAnimatorX, scaleAnimatorY, dimAppearAnimator);
    }

    @Override
    public void onEnterTransitionDidEnd(boolean finished) {
        // A cancelled enter removes the dim view, while a completed enter keeps it for the exit.
        if (!finished) {
            // Remove
            getContainer().removeView(dimView);
        }
    }

    @Override
    public void onExitTransitionWillBegin(TransitionCoordinator transitionCoordinator) {
        // Animate the first subview (contentView) of the container
        ViewGroup contentView = (ViewGroup) getContainer().getChildAt(0);

        setUpDimViewIfNeeded();

        // Keep the presented fragment above the dim view
        View v = getPresentedFragment().getView();
        // Needed because the dim view may have just been added above the fragment's view, for
        // example after a restore where no enter hook ran on this controller.
        if (v != null) {
            v.bringToFront();
        }

        // Explicit start values make the exit run from the fully presented state even if no enter
        // ran, as after a restore.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(contentView, "scaleX", .95F, 1);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(contentView, "scaleY", .95F, 1);
        ObjectAnimator dimAppearAnimator = ObjectAnimator.ofFloat(dimView, "alpha", .6F, 0);

        scaleAnimatorX.setInterpolator(new DecelerateInterpolator());
        scaleAnimatorY.setInterpolator(new DecelerateInterpolator());
        dimAppearAnimator.setInterpolator(new DecelerateInterpolator());

        transitionCoordinator.animateAlongsideTransition(scaleAnimatorX, scaleAnimatorY, dimAppearAnimator);
    }

    @Override
    public void onExitTransitionDidEnd(boolean finished) {
        // Only a completed exit removes the dim view; a cancelled exit keeps the backdrop because
        // the fragment stays presented.
        if (finished) {
            // Remove
            getContainer().removeView(dimView);
        }
    }

    @Override
    public PresentationController replacing(Fragment fragmentToPresent) {
        return new SlideOverPresentationController(getContainer(), fragmentToPresent, dimView);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Adds the view at zero alpha so it stays invisible until an animator raises it; later calls
     * reuse the same view.
     */
    private void setUpDimViewIfNeeded() {
        if (dimView != null)
            return;

        // Add a dim view
        dimView = new View(getContainer().getContext());
        dimView.setBackgroundColor(Color.BLACK);
        dimView.setAlpha(0.0F);
        getContainer().addView(dimView);
    }
}

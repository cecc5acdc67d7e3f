package com.solletix.core.library.presentation;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Adjusts what lies below a presented fragment (e.g. dims it) while the fragment is presented
 * and dismissed in the container.
 */
public abstract class PresentationController {
    private final ViewGroup container;
    private final Fragment presentedFragment;

    public PresentationController(ViewGroup container, Fragment presentedFragment) {
        this.container = container;
        this.presentedFragment = presentedFragment;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public Fragment getPresentedFragment() {
        return presentedFragment;
    }

    public abstract void onEnterTransitionWillBegin(TransitionCoordinator transitionCoordinator);

    public abstract void onEnterTransitionDidEnd(boolean finished);

    public abstract void onExitTransitionWillBegin(TransitionCoordinator transitionCoordinator);

    public abstract void onExitTransitionDidEnd(boolean finished);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    /** The controller for a fragment that replaces the presented one in the same container. */
    public abstract PresentationController replacing(Fragment newFragment);
}

/*
 * Chooses a cross-fade for a push away from a LoadingFragment and returns null for any other
 * operation or source fragment.
 */
package com.solletix.core.library.presentation;

import androidx.fragment.app.Fragment;

import com.solletix.core.fragments.LoadingFragment;

/**
 * Provides a cross-fade transition when pushing from a loading fragment.
 */
public class TransitioningClient implements NavigationController.TransitioningClient {

    @Override
    public AnimatedTransition getAnimatedTransition(NavigationController.Operation operation, Fragment fromFragment, Fragment toFragment) {
        if (operation == NavigationController.Operation.PUSH && fromFragment instanceof LoadingFragment) {
            return new CrossFadeAnimatedTransition(true);
        }
        return null;
    }
}

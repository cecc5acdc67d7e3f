package com.solletix.core.library.presentation;

import androidx.fragment.app.Fragment;

import com.solletix.core.fragments.checkout.CheckoutLoadingFragment;

/**
 * Transitions between the native checkout screens: leaving the loading screen cross-fades, every
 * other step uses the navigation controller's default slide.
 */
public class NativeCheckoutTransitioningClient implements NavigationController.TransitioningClient {

    @Override
    public AnimatedTransition getAnimatedTransition(NavigationController.Operation operation, Fragment fromFragment, Fragment toFragment) {
        if (operation == NavigationController.Operation.PUSH && fromFragment instanceof CheckoutLoadingFragment) {
            return new CrossFadeAnimatedTransition(true);
        }
        return null;
    }
}

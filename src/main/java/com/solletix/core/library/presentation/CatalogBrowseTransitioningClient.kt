/*
 * Builds a new CatalogBrowseTransition for each navigation, presenting only for PUSH and using
 * whatever transitionType is set at that moment. Callers change transitionType before navigating;
 * by default it is a rightward sibling slide.
 */
package com.solletix.core.library.presentation

import androidx.fragment.app.Fragment

class CatalogBrowseTransitioningClient : TransitioningClient() {
    override fun getAnimatedTransition(
        operation: NavigationController.Operation?,
        fromFragment: Fragment?,
        toFragment: Fragment?
    ): AnimatedTransition {

        return CatalogBrowseTransition(operation == NavigationController.Operation.PUSH, transitionType)
    }

    var transitionType: CatalogBrowseTransition.TransitionType =
        CatalogBrowseTransition.TransitionType.SiblingTransition(CatalogBrowseTransition.Direction.Right)
}

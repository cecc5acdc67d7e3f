/*
 * Default no-op transition callbacks for fragments inside a navigation controller with bottom
 * navigation.
 */
package com.solletix.core.fragments

interface NavigationControllerFragmentInterface : FragmentInterface, BottomNavigationFragmentInterface {

    fun onAppearTransitionStart() {}
    fun onAppearTransitionEnd() {}

    fun onDisappearTransitionStart() {}
    fun onDisappearTransitionEnd(willBeDestroyed: Boolean) {}
    
}

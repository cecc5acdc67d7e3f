/*
 * RxJava 1 predicate that is true for any non-null fragment and false for null.
 */
package com.solletix.core.fragments

private object ViewCreatedFragmentFilter : rx.functions.Func1<NavigationControllerFragmentInterface?, Boolean> {
    override fun call(navigationControllerFragmentInterface: NavigationControllerFragmentInterface?): Boolean {
        return navigationControllerFragmentInterface != null
    }

}

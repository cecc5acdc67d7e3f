/*
 * RxJava 1 predicate that passes only non-null fragments, keeping null away from casts such as
 * FragmentToViewModelMapper's.
 */
package com.solletix.core.fragments

private object FragmentPresentFilter : rx.functions.Func1<NavigationControllerFragmentInterface?, Boolean> {
    override fun call(navigationControllerFragmentInterface: NavigationControllerFragmentInterface?): Boolean {
        return navigationControllerFragmentInterface != null
    }
}

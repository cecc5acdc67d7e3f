/*
 * Casts a fragment to HasCatalogBrowsePageFragmentViewModel for RxJava 1 map steps. A null
 * fragment, or one that lacks that interface, makes the cast throw, which errors the stream.
 */
package com.solletix.core.fragments

import com.solletix.core.viewmodels.HasCatalogBrowsePageFragmentViewModel

private object FragmentToViewModelMapper : rx.functions.Func1<NavigationControllerFragmentInterface?, HasCatalogBrowsePageFragmentViewModel> {
    override fun call(navigationControllerFragmentInterface: NavigationControllerFragmentInterface?): HasCatalogBrowsePageFragmentViewModel {
        return navigationControllerFragmentInterface as HasCatalogBrowsePageFragmentViewModel
    }

}

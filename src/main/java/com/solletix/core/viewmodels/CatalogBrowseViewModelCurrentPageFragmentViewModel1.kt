/*
 * Given the current page's fragment, switches to that fragment's stream of page view models, drops
 * null emissions and converts the stream with toV3Observable.
 */
package com.solletix.core.viewmodels

import com.solletix.core.fragments.NavigationControllerFragmentInterface
import com.solletix.core.library.reactive3.helpers.toV3Observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import rx.lang.kotlin.filterNotNull

internal object CatalogBrowseViewModelCurrentPageFragmentViewModel1 :
    Function<NavigationControllerFragmentInterface?, Observable<out CatalogBrowsePageFragmentViewModel>> {

    override fun apply(ncfi: NavigationControllerFragmentInterface?): Observable<out CatalogBrowsePageFragmentViewModel> {
        // The fragment must be non-null and implement HasCatalogBrowsePageFragmentViewModel,
        // otherwise this cast throws.
        return (ncfi as HasCatalogBrowsePageFragmentViewModel).fragmentViewModel.filter { it != null }.toV3Observable()
    }
}
